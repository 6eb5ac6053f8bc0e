// Stands in for media3's NetworkTypeObserver: the current network type code, told to its listeners.
package app.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public class ConnectivityMonitor {
    public final Executor executor;
    public final List<IntConsumer> listeners = new CopyOnWriteArrayList<>();
    public volatile int networkType;

    public ConnectivityMonitor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Notifies even an unchanged type, which media3's observer skips.
     */
    public void setNetworkType(int type) {
        networkType = type;
        for (IntConsumer l : listeners) l.accept(type);
    }
}
