// Stand-in for a picker plugin's call: whether the modern (system photo picker) way was asked for.
package request;

public class ChannelRequest {
  public final boolean useModern;

  public ChannelRequest(boolean useModern) {
    this.useModern = useModern;
  }
}
