// Stands in for media3's NetworkTypeObserver receiver (kind 0): on a connectivity change, re-reads the network type on the monitor's executor.
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.camera.TaskDispatcher;

public final class ReceiverAdapter extends BroadcastReceiver {
    private final int kind;
    public final Object owner;

    public ReceiverAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (kind != 0) throw new IllegalStateException("ReceiverAdapter kind " + kind);
        ((ConnectivityMonitor) owner).executor.execute(new TaskDispatcher(5, this, context));
    }
}
