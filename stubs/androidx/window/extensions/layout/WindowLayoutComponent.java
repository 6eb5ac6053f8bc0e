// Stand-in for the device's window extensions component (it ships on the device, not in the app).
package androidx.window.extensions.layout;

import android.app.Activity;
import java.util.function.Consumer;

public interface WindowLayoutComponent {
  void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

  void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
