// Stands in for mobile_scanner's SurfaceProducer callback: when Flutter drops the surface, the camera's request gets none.
package scanner;

import camera.SurfaceRequestHandle;

import io.flutter.view.TextureRegistry;

public class SurfaceProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final SurfaceRequestHandle request;

    public SurfaceProducerCallback(SurfaceRequestHandle request) {
        this.request = request;
    }

    @Override
    public void onSurfaceAvailable() {}

    @Override
    public void onSurfaceCleanup() {
        request.willNotProvideSurface();
    }
}
