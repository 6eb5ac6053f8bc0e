// Stands in for a renamed intent-handling callback.
package routing;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
