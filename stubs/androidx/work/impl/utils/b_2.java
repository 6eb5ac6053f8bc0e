// Stands in for a WorkManager-obfuscated task class; kind 1 resolves a host name to all its addresses.
package androidx.work.impl.utils;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class b_2 implements Callable<List<InetAddress>> {
  private final int kind;
  private final String host;

  public b_2(int kind, String host) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public List<InetAddress> call() throws Exception {
    if (kind != 1) throw new UnsupportedOperationException("kind " + kind);
    return Arrays.asList(InetAddress.getAllByName(host));
  }
}
