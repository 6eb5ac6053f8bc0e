package billing.executor;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.BillingParams;

/**
 * A {@link ThreadFactory} that names each new thread. In mode 0 every thread gets the same fixed
 * name and runs its task at the default priority; otherwise a counter is incremented for each new
 * thread and appended to the name.
 */
public final class PlayBillingThreadFactory implements ThreadFactory {

    public final int mode;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    // Either the fixed thread name or the counter, depending on the mode
    public final Serializable nameSource;

    public PlayBillingThreadFactory(BillingParams params) {
        mode = 1;
        nameSource = new AtomicInteger(1);
    }

    public PlayBillingThreadFactory(String name) {
        mode = 0;
        nameSource = name;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        switch (mode) {
            case 0:
                {
                    // Wrapping in mode 0 makes the new thread set the default priority on itself
                    // before the task runs.
                    final BackgroundRunnable task = new BackgroundRunnable(0, runnable);
                    final Thread thread = defaultFactory.newThread(task);
                    // The cast holds because only the String constructor sets mode 0.
                    thread.setName((String) nameSource);
                    return thread;
                }
            default:
                {
                    final AtomicInteger counter = (AtomicInteger) nameSource;
                    final Thread thread = defaultFactory.newThread(runnable);
                    // getAndIncrement is atomic, so concurrent calls get distinct numbers. The
                    // counter starts at 1, giving PlayBillingLibrary-1, then PlayBillingLibrary-2.
                    thread.setName("PlayBillingLibrary-" + counter.getAndIncrement());
                    return thread;
                }
        }
    }
}
