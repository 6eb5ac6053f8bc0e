// Stands in for a camera-pipe helper: hands each list element to the receiver.
package functions;

import java.util.List;

public final class ElementForwarder {
    public static void forwardEach(List<Object> list, ElementReceiver receiver) {
        for (Object o : list) receiver.receive(o);
    }
}
