// Stands in for camera-pipe's device checks for ImageCaptureFailedWhenVideoCaptureIsBoundQuirk (obfuscated i7.rd): the devices are not known here, so none matches.
package i7;

public final class rd {
    private rd() {}

    public static boolean a() { return false; }

    public static boolean b() { return false; }

    public static boolean c() { return false; }

    public static boolean d() { return false; }
}
