// Stands in for media3's DefaultAudioSink.Builder: the parts an audio sink is built from.
package app.tasks;

import android.content.Context;

public final class SinkBuilder {
    public final Context context;
    public boolean built;
    public Object chain;
    public Object receiver;
    public Object mediaHolder;
    public AudioTrackBufferSizeProvider bufferSizeProvider;
    public Object capabilities;

    public SinkBuilder(Context context) {
        this.context = context;
    }
}
