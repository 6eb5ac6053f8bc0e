// Stands in for camera-pipe's StreamConfigurationMapCompat source (obfuscated): the camera metadata it reads.
package app.util;

import capability.CameraCapabilities;

public class r0_2 {
    public final CameraCapabilities a;

    public r0_2(CameraCapabilities a) {
        this.a = a;
    }
}
