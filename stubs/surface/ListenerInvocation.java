// Stands in for a CameraX lambda: hands transformation info to a listener.
package surface;

import androidx.core.util.Consumer;

public final class ListenerInvocation implements Runnable {
    private final Consumer<Object> listener;
    private final Object info;
    public final int kind;

    public ListenerInvocation(Consumer<Object> listener, Object info, int kind) {
        this.listener = listener;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
