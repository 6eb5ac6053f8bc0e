/*
 * Exercises four MediaHolder kinds: one driving a MediaPlayer for an audio controller, one keeping
 * sound pools keyed by audio settings, one failing pending results and tasks with a Status, and
 * one persisting an installation entry and taking a cross-process file lock. Each test picks the
 * kind through a different constructor and then reaches into the holder's primary or secondary
 * field to check the wrapped object. Playback runs on Robolectric's media player shadow, replaced
 * here by SpeedPlayer so that speed changes behave as on a device. Asynchronous callbacks such as
 * prepare and seek completion only arrive once the main looper is idled.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.*;
import android.os.Looper;
import java.io.File;
import java.nio.channels.FileLock;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import apibase.*;
import com.google.android.gms.common.api.Status;
import installations.*;
import platform.AppInstance;
import player.*;
import sound.*;
import sources.PlayerSource;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHolderPlayerTest.SpeedPlayer.class)
public class MediaHolderPlayerTest {
    /** Robolectric's player lacks playback params; as on a device, a non-zero speed starts it. */
    @Implements(MediaPlayer.class)
    public static class SpeedPlayer extends ShadowMediaPlayer {
        /**
         * Starts as a default PlaybackParams, so getPlaybackParams never returns null before the
         * first set.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() { return params; }

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) { params = p; if (p.getSpeed() > 0f) start(); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void kind6DrivesTheMediaPlayer() {
        String url = "https://media.invalid/a.mp3";
        // Registers a 5000 ms duration for this URL with no preparation delay (the 0). The holder
        // later reports exactly that duration, and the .invalid host is never fetched.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayerController controller = new AudioPlayerController(new AudioPlugin(app), new AudioSettings(1, 2, false));
        MediaHolder holder = new MediaHolder(controller);
        // The controller constructor builds the MediaPlayer itself and keeps it in secondary; the
        // cast here depends on that.
        MediaPlayer mp = (MediaPlayer) holder.secondary;
        SpeedPlayer shadow = (SpeedPlayer) shadowOf(mp);

        holder.setDataSource(new PlayerSource(url));
        holder.prepareAsync2();
        // Preparation completes in a callback queued on the main looper, so the prepared flag
        // checked next is only set after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.prepared);
        assertEquals(Integer.valueOf(5000), holder.getDuration());
        holder.setLooping(true);
        // Left and right volumes differ so that a swapped pair would show; only the right one is
        // checked.
        holder.setVolume2(0.5f, 0.25f);
        assertTrue(mp.isLooping());
        assertEquals(0.25f, shadow.getRightVolume(), 0f);
        // The rate is set before start, so start applies 1.5 through setPlaybackParams, as the
        // speed check below shows.
        controller.playbackRate = 1.5f;
        holder.start();
        assertEquals(State.STARTED, shadow.getState());
        assertEquals(1.5f, mp.getPlaybackParams().getSpeed(), 0f);
        holder.seekPosition(1200);
        // The seek completion is also posted to the looper. After idling, exactly one completion
        // is counted and the position sits at 1200 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.seekCompletions);
        assertEquals(Integer.valueOf(1200), holder.getCurrentPosition());
        holder.pause();
        assertEquals(State.PAUSED, shadow.getState());
        holder.stop();
        assertEquals(State.STOPPED, shadow.getState());
        // The shadow's state machine confirms each step, ending at END once released.
        holder.release();
        assertEquals(State.END, shadow.getState());
    }

    @Test
    public void kind7KeepsOneSoundPoolPerAudioAttributes() {
        // The EventLogger constructor gives a holder whose secondary is the map of sound pools.
        MediaHolder holder = new MediaHolder(new EventLogger());
        Map<?, ?> pools = (Map<?, ?>) holder.secondary;
        holder.loadSound(new AudioSettings(1, 2, false));
        // Only the third value differs from the previous call and the count stays at one, so that
        // flag is not part of the pool key. Changing the first two values adds a second pool.
        holder.loadSound(new AudioSettings(1, 2, true));
        assertEquals(1, pools.size());
        holder.loadSound(new AudioSettings(5, 4, false));
        assertEquals(2, pools.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kind18FailsPendingResultsAndTasksWithTheStatus() {
        // Kind 18 keeps pending results in primary and task sources in secondary, both as maps
        // keyed by the waiter.
        MediaHolder holder = new MediaHolder(18);
        BasePendingResult pending = new BasePendingResult();
        TaskSource task = new TaskSource();
        ((Map<Object, Object>) holder.primary).put(pending, true);
        ((Map<Object, Object>) holder.secondary).put(task, true);
        Status status = new Status(8, "down");
        // With false, both waiters must get the very same Status object; the task's comes wrapped
        // in a StatusException.
        holder.notifyCompletion(false, status);
        assertSame(status, pending.status);
        assertSame(status, ((StatusException) task.getTask().getException()).status);
    }

    @Test
    public void kind5WritesReadsBackAndLocksTheInstallation() {
        // The AppInstance key "key" names the file, which becomes PersistedInstallation.key.json
        // in the no-backup files directory.
        MediaHolder holder = new MediaHolder(new AppInstance(app, "key"));
        holder.writeInstallation(new InstallationEntry("fid", RegistrationStatus.REGISTERED, "auth", "refresh", 170L, 36L, null));
        assertEquals(new File(app.getNoBackupFilesDir(), "PersistedInstallation.key.json"), holder.getInstallationFile());
        // A fresh holder reads the entry back, so it must come from the file rather than from
        // memory.
        InstallationEntry read = new MediaHolder(new AppInstance(app, "key")).readInstallation();
        assertEquals("fid", read.fid);
        assertEquals(RegistrationStatus.REGISTERED, read.status);
        assertEquals("refresh", read.refreshToken);
        assertEquals(170L, read.tokenCreationEpochInSecs);
        assertEquals(36L, read.expiresInSecs);

        // The static factory returns a holder whose secondary is a java.nio FileLock; releaseLock
        // must leave it invalid.
        MediaHolder lock = MediaHolder.createCrossProcessLock(app);
        FileLock fileLock = (FileLock) lock.secondary;
        assertTrue(fileLock.isValid());
        lock.releaseLock();
        assertFalse(fileLock.isValid());
    }
}
