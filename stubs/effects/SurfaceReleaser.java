// Stands in for a CameraX lambda: releases the single-input texture once the camera is done with it.
package effects;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;
import processing.SurfaceProcessorImpl;
import surface.SurfaceRequest;

public final class SurfaceReleaser implements Consumer<Object> {
    private final SurfaceProcessorImpl processor;
    private final SurfaceRequest request;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceReleaser(SurfaceProcessorImpl processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        synchronized (request.lock) {
            request.transformationListener = null;
            request.transformationExecutor = null;
        }
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputSurfaceCount--;
    }
}
