// Stands in for the record plugin's encoder factory: here a raw PCM writer to the configured file, with its format.
package app.support;

import android.media.MediaFormat;

import app.encoder.ChunkWriter;
import app.record.RecordingSession;

import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Pair;

public final class EncoderFactory {
    public static Pair<ChunkWriter, MediaFormat> create(RecordingSession.Config config, RecordingSession session) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, config.sampleRate, config.channels);
        return new Pair<>(new PcmWriter(config.path), format);
    }

    private static final class PcmWriter implements ChunkWriter, AutoCloseable {
        private final String path;
        private FileOutputStream out;

        PcmWriter(String path) {
            this.path = path;
        }

        @Override public void start() throws IOException {
            out = new FileOutputStream(path);
        }

        @Override public void write(byte[] chunk) throws IOException {
            out.write(chunk);
        }

        @Override public void close() throws IOException {
            if (out != null) out.close();
        }
    }
}
