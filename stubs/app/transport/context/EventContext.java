// Stands in for datatransport's TransportContext: backend name, extras and priority of stored events.
package app.transport.context;

import java.util.Arrays;
import java.util.Objects;

public final class EventContext {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public EventContext(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventContext)) return false;
        EventContext c = (EventContext) o;
        return backendName.equals(c.backendName) && Arrays.equals(extras, c.extras) && priority == c.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }
}
