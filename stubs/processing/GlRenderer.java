// Stands in for CameraX's OpenGlRenderer (no GL here): its state, texture ids and output surfaces.
package processing;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int externalTextureId;
    public int primaryTextureId;
    public int secondaryTextureId;
    public final Set<Surface> outputSurfaces = new LinkedHashSet<>();

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputSurfaces.remove(surface);
    }
}
