// Stand-in for a picker plugin's legacy strategy (the document picker).
package strategy;

import android.content.Context;
import config.ChannelConfig;

public class LegacyStrategy implements PickStrategy {
  public LegacyStrategy(ChannelConfig config, Object settings, Context context) {}
}
