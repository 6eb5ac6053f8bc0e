// Stands in for protobuf-lite's CodedOutputStream (obfuscated in ML Kit barcode): the size of an unsigned varint.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class u0_2 {
    private u0_2() {}

    public static int a(int value) {
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
