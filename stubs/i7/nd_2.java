// Stands in for camera-pipe's DeviceQuirks check isUnisocChipsetDevice (obfuscated i7.nd_2).
package i7;

import android.os.Build;

public final class nd_2 {
    private nd_2() {}

    public static boolean b() {
        return Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER);
    }
}
