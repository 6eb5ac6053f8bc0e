// Stands in for camera-pipe's AeFpsRangeLegacyQuirk: the AE fps range picked for legacy devices, computed on first use.
package androidx.camera.camera2.compat.quirk;

import capability.CameraCapabilities;

import initializers.IndexedInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AeFpsRangeLegacyQuirk implements camera.impl.Quirk {
    public final Lazy range;

    public AeFpsRangeLegacyQuirk(CameraCapabilities metadata) {
        this.range = LazyKt.lazy(new IndexedInitializer(metadata, this));
    }
}
