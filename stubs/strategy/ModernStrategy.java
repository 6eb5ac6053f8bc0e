// Stand-in for a picker plugin's modern strategy (the system photo picker).
package strategy;

import android.content.Context;
import config.ChannelConfig;

public class ModernStrategy implements PickStrategy {
  public ModernStrategy(Context context, ChannelConfig config) {}
}
