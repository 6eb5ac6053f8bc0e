package camera;

import initializers.IndexedInitializer;

import camera.impl.Quirks;

import device.StreamConfigurationMapCompat;

import capability.CameraCapabilities;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeviceSession {
    public final CameraCapabilities config;
    public final StreamConfigurationMapCompat device;
    public final Lazy lazySession;

    /**
     * config and device are assigned before the store receives this, so both are set if the store
     * reads them during construction.
     */
    public DeviceSession(CameraCapabilities config, StreamConfigurationMapCompat device) {
        this.config = config;
        this.device = device;
        // The session is created on first access.
        this.lazySession = LazyKt.lazy(new IndexedInitializer(8, this));
    }

    /**
     * The cast fails with ClassCastException if the provider yields anything other than a
     * Quirks.
     */
    public final Quirks getSession() {
        return (Quirks) this.lazySession.getValue();
    }
}
