// Stands in for camera-pipe's CameraPipe internals: its lock, closed flag and the graph holding the current session.
package w;

import java.util.concurrent.atomic.AtomicReference;

public final class x_2 {
    public final Graph a = new Graph();
    public final Object c = new Object();
    public boolean d;

    public static final class Graph {
        public final AtomicReference<Object> w = new AtomicReference<>();
    }
}
