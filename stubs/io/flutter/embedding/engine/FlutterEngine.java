// Stand-in for Flutter's FlutterEngine: its messenger and the plugins attached to it; no Dart VM runs.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.LinkedHashMap;

public class FlutterEngine {
  private final Context context;
  private final DartExecutor dartExecutor = new DartExecutor();
  private final Plugins plugins = new Plugins();

  public FlutterEngine(Context context) {
    this.context = context.getApplicationContext();
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public Plugins getPlugins() {
    return plugins;
  }

  /** Detaches every plugin, as the engine does when it is destroyed. */
  public void destroy() {
    plugins.removeAll();
  }

  public final class Plugins {
    private final LinkedHashMap<Class<?>, FlutterPlugin> attached = new LinkedHashMap<>();

    public void add(FlutterPlugin plugin) {
      if (attached.containsKey(plugin.getClass())) return;
      attached.put(plugin.getClass(), plugin);
      plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, dartExecutor));
    }

    public void removeAll() {
      for (FlutterPlugin plugin : attached.values()) {
        // Each call builds a new binding, so attach and detach see different objects, while
        // Flutter passes one shared binding to both.
        plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, dartExecutor));
      }
      attached.clear();
    }
  }
}
