// Stand-in for a picker plugin's call handler: serves each call with its current strategy, and keeps calls that
// must wait (e.g. for a permission) to run later.
package plugin.channel;

import android.content.Context;
import config.ChannelConfig;
import io.flutter.plugin.common.MethodChannel;
import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function0;
import request.ChannelRequest;
import strategy.PickStrategy;

public class MethodHandler {
  public final Context context;
  public final ChannelConfig config;
  public final Object settings;
  public final PendingCalls store = new PendingCalls();
  public PickStrategy strategy;

  public MethodHandler(Context context, ChannelConfig config, Object settings, PickStrategy strategy) {
    this.context = context;
    this.config = config;
    this.settings = settings;
    this.strategy = strategy;
  }

  public void execute(ChannelRequest request, MethodChannel.Result result) {
    strategy.execute(request, result);
  }

  public static final class PendingCalls {
    private final LinkedHashMap<ChannelRequest, Function0<?>> pending = new LinkedHashMap<>();

    public void save(ChannelRequest request, Function0<?> action) {
      pending.put(request, action);
    }
  }
}
