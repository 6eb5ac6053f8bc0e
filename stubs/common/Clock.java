// Stands in for media3's Clock: makes handlers on a looper.
package common;

import android.os.Handler;
import android.os.Looper;

public interface Clock {
    HandlerWrapper createHandler(Looper looper, Handler.Callback callback);
}
