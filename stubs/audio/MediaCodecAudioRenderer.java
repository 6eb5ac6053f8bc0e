// Stands in for media3's MediaCodecAudioRenderer: its audio event dispatcher.
package audio;

import media.AudioEventDispatcher;

public class MediaCodecAudioRenderer {
    public final AudioEventDispatcher eventDispatcher;

    public MediaCodecAudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
