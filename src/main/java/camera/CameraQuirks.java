package camera;

import initializers.IndexedInitializer;

import camera.impl.Quirks;

import device.StreamConfigurationMapCompat;

import capability.CameraCapabilities;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CameraQuirks {
    public final CameraCapabilities cameraMetadata;
    public final StreamConfigurationMapCompat streamConfigurationMapCompat;
    public final Lazy lazyQuirks;

    /**
     * cameraMetadata and streamConfigurationMapCompat are assigned before the initializer receives
     * this, so both are set if the initializer reads them during construction.
     */
    public CameraQuirks(CameraCapabilities cameraMetadata, StreamConfigurationMapCompat streamConfigurationMapCompat) {
        this.cameraMetadata = cameraMetadata;
        this.streamConfigurationMapCompat = streamConfigurationMapCompat;
        // The quirks are loaded on first access.
        this.lazyQuirks = LazyKt.lazy(new IndexedInitializer(8, this));
    }

    /**
     * The cast fails with ClassCastException if the provider yields anything other than a
     * Quirks.
     */
    public final Quirks getQuirks() {
        return (Quirks) this.lazyQuirks.getValue();
    }
}
