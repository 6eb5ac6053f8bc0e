// Stands in for media3's CameraMotionRenderer.
package motion;

import playback.Renderer;

public final class MotionRenderer implements Renderer {
}
