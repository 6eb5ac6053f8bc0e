// Stands in for androidx.core's NotificationManagerCompat under its obfuscated name.
package e1;

import android.app.Notification;
import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

public final class j0_2 {
  private final NotificationManagerCompat manager;

  public j0_2(Context context) {
    manager = NotificationManagerCompat.from(context);
  }

  @SuppressWarnings("MissingPermission")
  public void a(String tag, Notification notification) {
    manager.notify(tag, 0, notification);
  }
}
