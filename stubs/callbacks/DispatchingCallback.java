// Stands in for CameraX processor lambdas; kinds 2 and 3 close an output and drop its surface.
package callbacks;

import android.view.Surface;

import androidx.core.util.Consumer;
import processing.SurfaceOutputHandle;
import processing.SurfaceProcessorImpl;
import surface.OutputEvent;

public final class DispatchingCallback implements Consumer<OutputEvent> {
    public final int kind;
    private final SurfaceProcessorImpl processor;
    private final SurfaceOutputHandle output;

    public DispatchingCallback(int kind, SurfaceProcessorImpl processor, SurfaceOutputHandle output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(OutputEvent event) {
        output.close();
        Surface surface = processor.outputSurfaces.remove(output);
        if (surface != null) processor.renderer.unregisterOutputSurface(surface);
    }
}
