// Stands in for a one-shot runnable: body holds the task until it is taken.
package executors;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotRunnable implements Runnable {
    public final AtomicReference<Runnable> body;

    public OneShotRunnable(Runnable body) { this.body = new AtomicReference<>(body); }

    @Override
    public void run() {
        Runnable task = body.getAndSet(null);
        if (task != null) task.run();
    }
}
