// Stands in for mobile_scanner's SurfaceProducer callback for one camera surface request (nothing to redo here).
package scanner;

import io.flutter.view.TextureRegistry;

import surface.SurfaceRequest;

public class SurfaceProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final SurfaceRequest request;

    public SurfaceProducerCallback(SurfaceRequest request) {
        this.request = request;
    }

    @Override
    public void onSurfaceAvailable() {}

    @Override
    public void onSurfaceCleanup() {}
}
