// Stands in for media3's CameraMotionRenderer (renamed).
package motion;

import playback.Renderer;

public final class MotionRenderer implements Renderer {
    @Override
    public int getTrackType() {
        return 6; // C.TRACK_TYPE_CAMERA_MOTION
    }
}
