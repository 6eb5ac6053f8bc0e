// Stands in for a task class (kind 1: hands the published instance to the bridge's listener).
package app.common;

import app.bridge.ChannelBridge;

public final class RunnableTask implements Runnable {
    private final ChannelBridge bridge;
    private final Object value;
    private final int kind;

    public RunnableTask(ChannelBridge bridge, Object value, int kind) {
        this.bridge = bridge;
        this.value = value;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind != 1) throw new IllegalStateException("RunnableTask kind " + kind);
        ChannelBridge.Listener listener = bridge.listener;
        if (listener != null) listener.onChanged(value);
    }
}
