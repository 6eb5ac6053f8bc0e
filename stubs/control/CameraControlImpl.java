// Stands in for CameraX's Camera2CameraControlImpl: the zoom ratio last asked for (no camera hardware here).
package control;

public class CameraControlImpl {
    public volatile float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
