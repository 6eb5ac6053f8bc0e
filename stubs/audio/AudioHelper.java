// Stands in for flutter_webrtc's audio utilities: the cached AudioManager.
package audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioHelper {
    public static AudioManager audioManager;

    private AudioHelper() {}

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
