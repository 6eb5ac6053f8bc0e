// Stand-in for a picker plugin's way of serving a call (the system picker is not rebuilt: it answers notImplemented).
package strategy;

import io.flutter.plugin.common.MethodChannel;
import request.ChannelRequest;

public interface PickStrategy {
  default void execute(ChannelRequest request, MethodChannel.Result result) {
    result.notImplemented();
  }
}
