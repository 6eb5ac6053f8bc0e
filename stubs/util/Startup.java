// Stands in for a one-time library initializer; records that it ran.
package util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Startup {
    public static final AtomicBoolean started = new AtomicBoolean();

    private Startup() {}

    public static void run() {
        started.set(true);
    }
}
