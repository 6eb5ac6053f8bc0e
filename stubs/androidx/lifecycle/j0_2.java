// Stands in for an obfuscated kind-merged runnable (androidx.lifecycle.j0_2); kind 12 unregisters FlaggedHolder's becoming-noisy receiver,
package androidx.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.room.FlaggedHolder;

public final class j0_2 implements Runnable {
    public final int X;
    public final Object Y;

    public j0_2(int kind, Object target) {
        this.X = kind;
        this.Y = target;
    }

    @Override
    public void run() {
        switch (X) {
            case 12: {
                FlaggedHolder manager = (FlaggedHolder) Y;
                ((Context) manager.primary).unregisterReceiver((BroadcastReceiver) manager.secondary);
                return;
            }
            case 29:
                ((processing.SurfaceOutputHandle) Y).close();
                return;
            default:
                throw new IllegalStateException("j0_2 kind " + X);
        }
    }
}
