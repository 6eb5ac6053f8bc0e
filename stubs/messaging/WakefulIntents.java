// Stands in for Firebase's WakeLockHolder: releases the wake lock held for a wakeful intent once it is handled.
package messaging;

import android.content.Intent;
import android.os.PowerManager;

public final class WakefulIntents {
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    public static volatile PowerManager.WakeLock wakeLock;

    private WakefulIntents() {}

    public static void completeIntent(Intent intent) {
        PowerManager.WakeLock lock = wakeLock;
        if (intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false) && lock != null && lock.isHeld()) {
            intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
            lock.release();
        }
    }
}
