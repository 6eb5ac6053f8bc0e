// Stands in for media3's AudioManagerCompat.getAudioManager.
package audiosystem;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagers {
    private AudioManagers() {}

    /**
     * Refetched per call; media3 caches.
     */
    public static AudioManager get(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
