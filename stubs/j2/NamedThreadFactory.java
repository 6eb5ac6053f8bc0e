// Stands in for a library's thread factory: daemon threads named after the pool, numbered from 1.
package j2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  private final int kind;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "pool-" + kind + "-thread-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
