// Stands in for Play Billing's activity-bound service callback (renamed): the service's reply bundle goes on to the
// result receiver with its response code; with the activity gone, nothing can be shown and an error code comes back
// alone (6, ERROR, as for a dialog that failed).
package app.billing;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.y_2;

import java.lang.ref.WeakReference;

public final class ActivityCallback extends Binder {
    public final WeakReference<Activity> activityRef;
    public final ResultReceiver receiver;

    public ActivityCallback(WeakReference<Activity> activityRef, ResultReceiver receiver) {
        this.activityRef = activityRef;
        this.receiver = receiver;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        onResponse(data.readBundle(getClass().getClassLoader()));
        return true;
    }

    public void onResponse(Bundle bundle) {
        if (activityRef.get() == null) {
            receiver.send(BillingResults.h.responseCode, null);
            return;
        }
        receiver.send(y_2.c(bundle), bundle);
    }
}
