// Stands in for media3's spatializer state listener: told when spatialization changes.
package spatial;

public interface StateCallback {
    void onSpatializerStateChanged();
}
