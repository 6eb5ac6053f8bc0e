package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import player.AudioPlayerController;
import player.AudioPlugin;
import sound.AudioSettings;
import sound.EventLogger;
import sources.PlayerSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHolderPlayerTest.PlaybackParamsPlayer.class)
public class MediaHolderPlayerTest {
    /** Robolectric's player lacks playback params; like the platform, a non-zero speed starts a prepared player. */
    @Implements(MediaPlayer.class)
    public static class PlaybackParamsPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            if (params.getSpeed() > 0f) start();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private AudioPlayerController controller(boolean stayAwake) {
        return new AudioPlayerController(new AudioPlugin(app),
                new AudioSettings(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, stayAwake));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kind6DrivesTheMediaPlayerThroughItsLife() {
        String url = "https://media.invalid/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayerController controller = controller(false);
        MediaHolder holder = new MediaHolder(controller);
        MediaPlayer mp = (MediaPlayer) holder.secondary;
        PlaybackParamsPlayer shadow = (PlaybackParamsPlayer) shadowOf(mp);

        holder.setDataSource(new PlayerSource(url));
        holder.prepareAsync2();
        idle();
        assertTrue(controller.prepared);
        assertEquals(Integer.valueOf(5000), holder.getDuration());
        assertFalse(holder.isDurationUnknown());

        holder.setLooping(true);
        holder.setVolume2(0.5f, 0.25f);
        assertTrue(mp.isLooping());
        assertEquals(0.25f, shadow.getRightVolume(), 0f);

        controller.playbackRate = 1.5f;
        holder.start();
        assertEquals(State.STARTED, shadow.getState());
        assertEquals(1.5f, mp.getPlaybackParams().getSpeed(), 0f);

        holder.seekPosition(1200);
        idle();
        assertEquals(1, controller.seekCompletions);
        assertEquals(Integer.valueOf(1200), holder.getCurrentPosition());

        holder.pause();
        assertEquals(State.PAUSED, shadow.getState());
        holder.stop();
        assertEquals(State.STOPPED, shadow.getState());
        holder.release();
        assertEquals(State.END, shadow.getState());
    }

    @Test
    public void unknownDurationReadsAsNullAndStayAwakeTakesAWakeLock() {
        String url = "https://media.invalid/live";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(-1, 0));
        MediaHolder holder = new MediaHolder(controller(false));
        holder.setDataSource(new PlayerSource(url));
        holder.prepareAsync2();
        idle();
        assertNull(holder.getDuration());
        assertTrue(holder.isDurationUnknown());

        holder.applyAudioAttributes(new AudioSettings(AudioAttributes.USAGE_ALARM, AudioAttributes.CONTENT_TYPE_SONIFICATION, true));
        assertTrue(ShadowPowerManager.getLatestWakeLock() != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kind7KeepsOneSoundPoolPerAudioAttributes() {
        MediaHolder holder = new MediaHolder(new EventLogger());
        Map<AudioAttributes, Object> pools = (Map<AudioAttributes, Object>) holder.secondary;
        AudioSettings music = new AudioSettings(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, false);

        holder.loadSound(music);
        Object first = pools.get(music.toAttributes());
        holder.loadSound(new AudioSettings(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, true));
        assertEquals(1, pools.size());
        assertTrue(first == pools.get(music.toAttributes()));

        holder.loadSound(new AudioSettings(AudioAttributes.USAGE_NOTIFICATION, AudioAttributes.CONTENT_TYPE_SONIFICATION, false));
        assertEquals(2, pools.size());
    }
}
