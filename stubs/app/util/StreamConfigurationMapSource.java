// Stands in for camera-pipe's StreamConfigurationMapCompat source: the camera metadata it reads.
package app.util;

import capability.CameraCapabilities;

public class StreamConfigurationMapSource {
    public final CameraCapabilities metadata;

    public StreamConfigurationMapSource(CameraCapabilities metadata) {
        this.metadata = metadata;
    }
}
