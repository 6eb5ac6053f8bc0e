// Stands in for CameraX's DualSurfaceProcessor: two camera inputs.
package dualprocessing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import processing.GlRenderer;
import processing.SurfaceProcessorImpl;

public class DualSurfaceProcessorImpl extends SurfaceProcessorImpl {
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualSurfaceProcessorImpl(GlRenderer renderer, Handler glHandler) {
        super(renderer, glHandler);
    }
}
