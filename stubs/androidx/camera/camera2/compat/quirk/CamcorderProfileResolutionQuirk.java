// Stands in for camera-pipe's CamcorderProfileResolutionQuirk: the stream configuration whose PRIVATE sizes it lists.
package androidx.camera.camera2.compat.quirk;

import device.StreamConfigurationMapCompat;

public final class CamcorderProfileResolutionQuirk implements camera.impl.Quirk {
    public final StreamConfigurationMapCompat streamConfigurationMap;

    public CamcorderProfileResolutionQuirk(StreamConfigurationMapCompat streamConfigurationMap) {
        this.streamConfigurationMap = streamConfigurationMap;
    }
}
