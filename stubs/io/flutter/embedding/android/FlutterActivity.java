// Stand-in for Flutter's FlutterActivity: creates its engine in onCreate and configures it, registering
// the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant when the app has one, as Flutter does.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No FlutterView is set as content and no Dart code starts, while Flutter's activity does both
    // in onCreate.
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getDeclaredMethod("registerWith", FlutterEngine.class)
          .invoke(null, flutterEngine);
    } catch (ReflectiveOperationException e) {
      // No generated registrant: the app has no plugins.
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (flutterEngine != null) flutterEngine.destroy();
  }
}
