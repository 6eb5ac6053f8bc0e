// Stands in for a library's thread factory: daemon threads named after the pool, numbered from 1.
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DaemonThreadFactory implements ThreadFactory {
  private final int poolNumber;
  private final AtomicInteger count = new AtomicInteger();

  public DaemonThreadFactory(int poolNumber) {
    this.poolNumber = poolNumber;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "pool-" + poolNumber + "-thread-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
