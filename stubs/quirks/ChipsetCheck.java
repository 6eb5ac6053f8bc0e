// Stands in for camera-pipe's DeviceQuirks chipset check: the chipsets are not known here, so none matches.
package quirks;

public final class ChipsetCheck {
    private ChipsetCheck() {}

    public static boolean isAffectedChipset() {
        return false;
    }
}
