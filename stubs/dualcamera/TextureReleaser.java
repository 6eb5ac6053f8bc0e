// Stands in for a CameraX lambda: releases a dual-input texture once the camera is done with it.
package dualcamera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import dualprocessing.DualSurfaceProcessorImpl;
import androidx.core.util.Consumer;

public final class TextureReleaser implements Consumer<Object> {
    private final DualSurfaceProcessorImpl processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public TextureReleaser(DualSurfaceProcessorImpl processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputSurfaceCount--;
    }
}
