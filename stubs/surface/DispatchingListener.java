// Stands in for a CameraX lambda; kind 10 stores the input's transformation info on the processor.
package surface;

import androidx.core.util.Consumer;
import processing.SurfaceProcessorImpl;

public final class DispatchingListener implements Consumer<Object> {
    public final int kind;
    private final SurfaceProcessorImpl processor;
    private final SurfaceRequest request;

    public DispatchingListener(int kind, SurfaceProcessorImpl processor, SurfaceRequest request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void accept(Object info) {
        processor.transformationInfo = info;
    }
}
