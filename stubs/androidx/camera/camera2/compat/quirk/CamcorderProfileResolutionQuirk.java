// Stands in for camera-pipe's CamcorderProfileResolutionQuirk: the stream configuration whose PRIVATE sizes it lists.
package androidx.camera.camera2.compat.quirk;

import device.DeviceHandle;

public final class CamcorderProfileResolutionQuirk implements camera.impl.Quirk {
    public final DeviceHandle streamConfigurationMap;

    public CamcorderProfileResolutionQuirk(DeviceHandle streamConfigurationMap) {
        this.streamConfigurationMap = streamConfigurationMap;
    }
}
