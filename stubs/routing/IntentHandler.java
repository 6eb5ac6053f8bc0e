// Stands in for a intent-handling callback.
package routing;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
