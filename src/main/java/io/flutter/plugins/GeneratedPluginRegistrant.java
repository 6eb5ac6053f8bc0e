/*
 * Adds one plugin to the given engine's plugin registry, logging instead of rethrowing any
 * failure.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugins, registered on the engine as Flutter's generated registrant does; FlutterActivity
 * calls registerWith from configureFlutterEngine.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    // Catching here keeps an exception from the plugin's constructor or the add call from
    // propagating out of registerWith to its caller.
    try {
      flutterEngine.getPlugins().add(new app.deviceinfo.DeviceInfoPlugin());
    } catch (Exception e) {
      android.util.Log.e("GeneratedPluginRegistrant", "Error registering plugin device_info_plus, app.deviceinfo.DeviceInfoPlugin", e);
    }
  }
}
