// Stands in for Firebase's EventBus: takes handlers for published events.
package inject;

import events.Subscriber;
import listeners.EventHandler;

public interface EventDispatcher extends Subscriber {
    void subscribe(EventHandler handler);
}
