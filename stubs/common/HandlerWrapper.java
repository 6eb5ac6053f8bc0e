// Stands in for media3's HandlerWrapper: posts to an android Handler.
package common;

import android.os.Handler;

public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) { this.handler = handler; }

    public boolean post(Runnable runnable) { return handler.post(runnable); }
}
