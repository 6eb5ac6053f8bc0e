// Stands in for audioplayers' WrappedPlayer: the plugin, the audio context and rate, and the player's event callbacks.
package player;

import sound.AudioSettings;

public class AudioPlayerController {
    public final AudioPlugin plugin;
    public AudioSettings audioSettings;
    public float playbackRate = 1.0f;
    public boolean prepared;
    public boolean completed;
    public int seekCompletions;
    public String lastError;

    public AudioPlayerController(AudioPlugin plugin, AudioSettings audioSettings) {
        this.plugin = plugin;
        this.audioSettings = audioSettings;
    }

    /**
     * Each of these event callbacks only records the event in a field, whereas audioplayers'
     * WrappedPlayer also reports it on to the Dart side.
     */
    public void onPrepared() {
        prepared = true;
    }

    public void onCompletion() {
        completed = true;
    }

    public void onSeekComplete() {
        seekCompletions++;
    }

    public boolean onError(int what, int extra) {
        lastError = "MediaPlayer error with what:" + what + " extra:" + extra;
        prepared = false;
        return false;
    }
}
