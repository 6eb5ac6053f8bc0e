// Stands in for the record plugin's recorder thread state: config, pause/resume, callbacks and clean-up.
package app.record;

import app.audio.RecordEvent;
import app.encoder.ChunkWriter;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class RecordingSession {
    public final Config config;
    public final Callbacks callbacks;
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final Semaphore resumeSignal = new Semaphore(0);
    public volatile Object pauseTarget;
    public volatile AudioReader activeReader;

    public RecordingSession(Config config, Callbacks callbacks) {
        this.config = config;
        this.callbacks = callbacks;
    }

    public boolean isActive() {
        return active.get();
    }

    public void onStarted() {
        callbacks.eventHandler.emit(RecordEvent.RECORD);
    }

    public void release(AudioReader reader, ChunkWriter encoder) {
        active.set(false);
        if (reader != null) reader.release();
        if (encoder instanceof AutoCloseable) {
            try { ((AutoCloseable) encoder).close(); } catch (Exception e) { callbacks.onError(e); }
        }
        callbacks.eventHandler.emit(RecordEvent.STOP);
    }

    public static final class Config {
        public final String path;
        public final int sampleRate;
        public final int channels;

        public Config(String path, int sampleRate, int channels) {
            this.path = path;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    public static final class Callbacks {
        public final Emitter eventHandler;
        private final Consumer<Exception> errors;

        public Callbacks(Emitter eventHandler, Consumer<Exception> errors) {
            this.eventHandler = eventHandler;
            this.errors = errors;
        }

        public void onError(Exception e) {
            errors.accept(e);
        }
    }

    public interface Emitter {
        void emit(RecordEvent event);
    }
}
