// Stands in for a media3 event lambda class (kind 8: audio sink error).
package audio;

import media.AudioEventDispatcher;

public final class AudioEventTask implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final Object arg;
    private final int kind;

    public AudioEventTask(AudioEventDispatcher dispatcher, Object arg, int kind) {
        this.dispatcher = dispatcher;
        this.arg = arg;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind != 8) throw new IllegalStateException("AudioEventTask kind " + kind);
        if (dispatcher.listener != null) dispatcher.listener.onAudioSinkError((Exception) arg);
    }
}
