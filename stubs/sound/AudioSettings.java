// Stands in for audioplayers' AudioContextAndroid: usage, content type and wake mode of a player.
package sound;

import android.media.AudioAttributes;

public final class AudioSettings {
    public final int usage;
    public final int contentType;
    public final boolean stayAwake;

    public AudioSettings(int usage, int contentType, boolean stayAwake) {
        this.usage = usage;
        this.contentType = contentType;
        this.stayAwake = stayAwake;
    }

    public AudioAttributes toAttributes() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
