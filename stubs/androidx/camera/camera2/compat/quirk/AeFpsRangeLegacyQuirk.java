// Stands in for camera-pipe's AeFpsRangeLegacyQuirk: the AE fps range picked for legacy devices, computed on first use.
package androidx.camera.camera2.compat.quirk;

import capability.CameraCapabilities;

import initializers.LazyInitializers;

import values.ProviderValue;

public final class AeFpsRangeLegacyQuirk implements camera.impl.Quirk {
    public final ProviderValue range;

    public AeFpsRangeLegacyQuirk(CameraCapabilities metadata) {
        this.range = new ProviderValue(new LazyInitializers(metadata, this));
    }
}
