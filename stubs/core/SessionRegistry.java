// Stands in for CameraX's QuirkSettingsHolder (also app.camera.q1_2): the quirk settings as a state observable.
package core;

import app.camera.QuirkSettings;

import events.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();

    public final State state = new State(new QuirkSettings(true, null, null));

    // A StateObservable: holds the current value and tells each observer, on its executor, of every new one.
    public static final class State {
        public final AtomicReference<Object> current;
        private final List<Object[]> observers = new ArrayList<>();

        public State(Object initial) {
            this.current = new AtomicReference<>(initial);
        }

        public void addObserver(Executor executor, EventListener listener) {
            synchronized (observers) {
                observers.add(new Object[]{executor, listener});
            }
            Object value = current.get();
            executor.execute(() -> listener.onCamerasUpdated(value));
        }

        public void setState(Object value) {
            current.set(value);
            List<Object[]> copy;
            synchronized (observers) {
                copy = new ArrayList<>(observers);
            }
            for (Object[] o : copy) {
                EventListener listener = (EventListener) o[1];
                ((Executor) o[0]).execute(() -> listener.onCamerasUpdated(value));
            }
        }
    }
}
