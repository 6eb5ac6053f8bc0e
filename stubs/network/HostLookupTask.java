// Stands in for a WorkManager task class merged by kind; kind 1 resolves a host name to all its addresses.
package network;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class HostLookupTask implements Callable<List<InetAddress>> {
  private final int kind;
  private final String host;

  public HostLookupTask(int kind, String host) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public List<InetAddress> call() throws Exception {
    if (kind != 1) throw new UnsupportedOperationException("kind " + kind);
    return Arrays.asList(InetAddress.getAllByName(host));
  }
}
