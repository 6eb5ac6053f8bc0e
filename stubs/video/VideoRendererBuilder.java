// Stands in for media3's MediaCodecVideoRenderer.Builder: settings of a video renderer.
package video;

import android.content.Context;
import android.os.Handler;

import playback.RendererEventListener;
import wrappers.PackageWrapper;

public final class VideoRendererBuilder {
    public final Context context;
    public PackageWrapper wrapper;
    public long joiningTimeMs;
    public Handler handler;
    public RendererEventListener listener;
    public int droppedFrameLimit;
    public boolean built;

    public VideoRendererBuilder(Context context) {
        this.context = context;
    }
}
