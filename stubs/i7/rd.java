// Stands in for camera-pipe's device checks for ImageCaptureFailedWhenVideoCaptureIsBoundQuirk (obfuscated i7.rd).
package i7;

import android.os.Build;

public final class rd {
    private rd() {}

    private static boolean is(String brand, String model) {
        return brand.equalsIgnoreCase(Build.BRAND) && model.equalsIgnoreCase(Build.MODEL);
    }

    public static boolean a() { return is("blu", "studio x10"); }

    public static boolean b() { return is("itel", "itel w6004"); }

    public static boolean c() { return is("positivo", "twist 2 pro"); }

    public static boolean d() { return is("vivo", "vivo 1805"); }
}
