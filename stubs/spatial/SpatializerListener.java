// Stands in for media3's Spatializer.OnSpatializerStateChangedListener: hands changes on.
package spatial;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final StateCallback callback;

    public SpatializerListener(StateCallback callback) { this.callback = callback; }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) { callback.onSpatializerStateChanged(); }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) { callback.onSpatializerStateChanged(); }
}
