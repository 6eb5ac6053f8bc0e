// Stands in for the record plugin's PCM reader over android.media.AudioRecord (16-bit PCM from the mic).
package app.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

public class AudioReader {
    public final AudioRecord record;
    private final byte[] buffer;

    public AudioReader(RecordingSession.Config config, MediaFormat format) {
        int channelMask = config.channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT), 2048);
        this.buffer = new byte[size];
        this.record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    // The bytes read now; empty when nothing was read.
    public byte[] read() {
        int n = record.read(buffer, 0, buffer.length);
        return n > 0 ? Arrays.copyOf(buffer, n) : new byte[0];
    }

    public void release() {
        try { record.stop(); } catch (IllegalStateException ignored) { }
        record.release();
    }
}
