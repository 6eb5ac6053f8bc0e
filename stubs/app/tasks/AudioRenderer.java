// Stands in for media3's MediaCodecAudioRenderer: renders audio into its sink.
package app.tasks;

import android.content.Context;
import android.os.Handler;

import playback.RendererEventListener;
import playback.Renderer;
import wrappers.PackageWrapper;

public final class AudioRenderer implements Renderer {
    public final Context context;
    public final PackageWrapper codecSelector;
    public final Handler handler;
    public final RendererEventListener listener;
    public final AudioSink sink;

    /**
     * Only stores its arguments, unlike media3's renderer, which decodes audio into the sink.
     */
    public AudioRenderer(Context context, PackageWrapper codecSelector, Handler handler, RendererEventListener listener, AudioSink sink) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.handler = handler;
        this.listener = listener;
        this.sink = sink;
    }
}
