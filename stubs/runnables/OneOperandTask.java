// Stands in for a kind-merged library runnable: kind 12 unregisters FlaggedHolder's becoming-noisy receiver, kind 29 closes a surface output.
package runnables;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.room.FlaggedHolder;

public final class OneOperandTask implements Runnable {
    public final int kind;
    public final Object target;

    public OneOperandTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                FlaggedHolder manager = (FlaggedHolder) target;
                ((Context) manager.primary).unregisterReceiver((BroadcastReceiver) manager.secondary);
                return;
            }
            case 29:
                ((processing.SurfaceOutputHandle) target).close();
                return;
            default:
                throw new IllegalStateException("OneOperandTask kind " + kind);
        }
    }
}
