package androidx.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import audio.DeviceCallback;

import common.HandlerWrapper;

import extract.SeekPoints;
import extract.TrackSink;

import extractor.OutputSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tracks.WrappedTrackSink;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void observedTableTrackerReportsChangesSinceTheLastSnapshot() {
        m_2 tracker = new m_2(3);
        assertNull(tracker.a());
        ((long[]) tracker.Y)[0] = 3;
        ((boolean[]) tracker.Z)[1] = true;
        tracker.X = true;
        assertArrayEquals(new int[] {1, 2, 0}, tracker.a());
        assertNull(tracker.a());
        tracker.X = true;
        assertArrayEquals(new int[] {0, 0, 0}, tracker.a());
    }

    @Test
    public void becomingNoisyReceiverTellsTheListenerUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        m_2 manager = new m_2(context, Looper.getMainLooper(), Looper.getMainLooper(), () -> seen.add("noisy"),
                (looper, callback) -> new HandlerWrapper(new Handler(looper, callback)));
        DeviceCallback receiver = (DeviceCallback) manager.Z;
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        manager.X = true;
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("noisy"), seen);
        manager.d();
        manager.d();
        ShadowLooper.idleMainLooper();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
    }

    @Test
    public void spatializerWrapperStaysEmptyWhenDisabled() {
        m_2 wrapper = new m_2(RuntimeEnvironment.getApplication(), () -> seen.add("changed"), Boolean.TRUE);
        assertNull(wrapper.Y);
        assertNull(wrapper.c0);
        assertNull(new m_2(null, () -> {}, null).Z);
    }

    @Test
    public void subtitleSinkWrapsTextTracksAndPassesTheRestOn() {
        TrackSink plain = format -> seen.add(format);
        OutputSink output = new OutputSink() {
            @Override public TrackSink track(int id, int type) { seen.add("track" + id + "/" + type); return plain; }

            @Override public void finishTracks() { seen.add("finish"); }

            @Override public void onSeekPoints(SeekPoints seekPoints) { seen.add(seekPoints); }
        };
        m_2 sink = new m_2(output, new tracks.TrackHandler() {});
        WrappedTrackSink text = (WrappedTrackSink) sink.track(1, 3);
        assertSame(text, sink.track(1, 3));
        sink.finishTracks();
        assertEquals(false, text.ended);
        assertSame(plain, sink.track(2, 1));
        sink.finishTracks();
        assertTrue(text.ended);
        SeekPoints points = new SeekPoints(5L);
        sink.onSeekPoints(points);
        assertEquals(Arrays.asList("track1/3", "finish", "track2/1", "finish", points), seen);
    }
}
