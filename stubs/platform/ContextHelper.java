// Stand-in for CameraX's ContextUtil: the application context of a context.
package platform;

import android.content.Context;

public final class ContextHelper {
  private ContextHelper() {}

  public static Context from(Context context) {
    Context application = context.getApplicationContext();
    return application != null ? application : context;
  }
}
