// Stands in for protobuf-lite's CodedOutputStream (obfuscated in Play Billing): the size of an unsigned varint.
package com.google.android.gms.internal.play_billing;

public final class o1_2 {
    private o1_2() {}

    public static int b(int value) {
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
