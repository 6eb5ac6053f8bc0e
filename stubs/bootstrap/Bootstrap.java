// Stands in for a one-time library initializer; records that it ran.
package bootstrap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Bootstrap {
    public static final AtomicBoolean started = new AtomicBoolean();

    private Bootstrap() {}

    public static void run() {
        started.set(true);
    }
}
