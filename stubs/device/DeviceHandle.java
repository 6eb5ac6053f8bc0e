// Stands in for camera-pipe's StreamConfigurationMapCompat: the output sizes of a StreamConfigurationMap.
package device;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public class DeviceHandle {
    public final StreamConfigurationMap map;

    public DeviceHandle(StreamConfigurationMap map) {
        this.map = map;
    }

    // getOutputSizes(format), or null without a map.
    public Size[] getOutputSizes(int format) {
        return map == null ? null : map.getOutputSizes(format);
    }
}
