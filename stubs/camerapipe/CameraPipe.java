// Stands in for camera-pipe's CameraPipe internals: its lock, closed flag and the graph holding the current session.
package camerapipe;

import java.util.concurrent.atomic.AtomicReference;

public final class CameraPipe {
    public final Graph graph = new Graph();
    public final Object lock = new Object();
    public boolean closed;

    public static final class Graph {
        public final AtomicReference<Object> state = new AtomicReference<>();
    }
}
