// Stands in for media3's Util.DEVICE_DEBUG_INFO.
package app.common;

import android.os.Build;

public final class Platform {
    public static final String INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
