// Stands in for a API-31 audio helper: routes communication to a device.
package audio;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioCompat {
    private AudioCompat() {}

    public static boolean setCommunicationDevice(AudioManager audioManager, AudioDeviceInfo device) {
        return audioManager.setCommunicationDevice(device);
    }
}
