// Stands in for an obfuscated task (j9.f_2): two flags set when it is stopped while running.
package j9;

import java.util.concurrent.atomic.AtomicBoolean;

public class f_2 {
    public final AtomicBoolean c = new AtomicBoolean();
    public final AtomicBoolean d = new AtomicBoolean();
    public volatile boolean running;

    // Whether the task is running.
    public boolean a() {
        return running;
    }
}
