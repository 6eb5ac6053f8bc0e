// Stands in for camera-pipe's DeviceQuirks chipset check (obfuscated i7.nd_2): the chipsets are not known here, so none matches.
package i7;

public final class nd_2 {
    private nd_2() {}

    public static boolean b() {
        return false;
    }
}
