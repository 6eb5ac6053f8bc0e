// Stands in for an obfuscated one-shot runnable (n0.b_2): X holds the body until it is taken.
package n0;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2 implements Runnable {
    public final AtomicReference<Runnable> X;

    public b_2(Runnable body) { this.X = new AtomicReference<>(body); }

    @Override
    public void run() {
        Runnable body = X.getAndSet(null);
        if (body != null) body.run();
    }
}
