// Stands in for audioplayers' PlayerWrapper interface: one platform player under the plugin.
package player;

import sound.AudioSettings;
import sources.PlayerSource;

public interface AudioPlayerBackend {
    Integer getDuration();

    Integer getCurrentPosition();

    boolean isDurationUnknown();

    void setPlaybackSpeed(float rate);

    void setVolume2(float left, float right);

    void setLooping(boolean looping);

    void applyAudioAttributes(AudioSettings settings);

    void setDataSource(PlayerSource source);

    void prepareAsync2();

    void start();

    void pause();

    void stop();

    void seekPosition(int positionMs);

    void reset();

    void release();
}
