/*
 * Runs one of two remote calls on the billing service as a Callable, chosen by caseIndex: 0
 * forwards a caller-supplied Bundle through w, and any other value builds a new Bundle from the
 * client's name, version and connection timeout and sends it through t. Both paths read the
 * service from the shared BillingParams under its lock. Both wrap the Activity weakly with the
 * ResultReceiver in an ActivityCallback and return null. Failures of the remote call are reported
 * through BillingParams failure methods rather than thrown.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * argument and receiver are typed loosely because their real types depend on caseIndex: 0 needs a
 * Bundle and a BillingResultReceiver, and every other value needs an f_2 and a
 * DialogResultReceiver.
 */
public final class BillingFlowTask implements Callable {
    public final BillingParams client;
    public final Object argument;
    public final Activity activity;
    public final ResultReceiver receiver;
    public final int caseIndex;

    public BillingFlowTask(BillingParams client, Object argument, Activity activity, ResultReceiver receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.client = client;
        this.argument = argument;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public Object call() {
        // call() always returns null, so its outcome exists only in the callbacks it triggers. The
        // casts sit outside the try blocks, so a mismatched argument or receiver throws
        // ClassCastException out of call() instead of being reported.
        switch (this.caseIndex) {
            case 0:
                BillingParams client1 = client;
                Bundle extraParams = (Bundle) argument;
                Activity activity1 = activity;
                BillingResultReceiver receiver1 = (BillingResultReceiver) receiver;
                try {
                    d_2 service;
                    // The service reference is copied under client1.lock and used after the lock
                    // is released, so the remote call runs without holding the lock.
                    synchronized (client1.lock) {
                        service = client1.service;
                    }

                    // A null service is reported with code -1 and SERVICE_RESET_TO_NULL, with no
                    // exception attached.
                    if (service == null) {
                        client1.sendActivityFailure(-1, i3_2.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }

                    String packageName = client1.context.getPackageName();
                    // Only a weak reference to the Activity goes into the callback, so a pending
                    // reply does not keep a finished Activity from being garbage-collected.
                    WeakReference<Activity> activityRef = new WeakReference(activity1);
                    ActivityCallback callback = new ActivityCallback(activityRef, receiver1);
                    b_2 service1 = (b_2) service;
                    service1.w(packageName, extraParams, callback);
                    return null;
                } catch (DeadObjectException deadObjectExceptionCompat) {
                    client1.sendActivityFailure(-1, i3_2.SERVICE_CALL_EXCEPTION, deadObjectExceptionCompat);
                    return null;
                } catch (Exception exceptionCompat) {
                    client1.sendActivityFailure(6, i3_2.SERVICE_CALL_EXCEPTION, exceptionCompat);
                    return null;
                }
            // Reached for every caseIndex other than 0. On this path failures go to the f_2
            // listener through sendDialogFailure with a BillingResults constant rather than a
            // numeric code.
            default:
                BillingParams clientx = client;
                f_2 listener = (f_2) argument;
                Activity activityx = activity;
                DialogResultReceiver receiver1x = (DialogResultReceiver) receiver;
                try {
                    // keeps the DeadObjectException handler reachable
                    if (false) {
                        throw (DeadObjectException) null;
                    }
                    d_2 service;
                    synchronized (clientx.lock) {
                        service = clientx.service;
                    }
                    if (service == null) {
                        clientx.sendDialogFailure(listener, BillingResults.j, i3_2.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }
                    String packageName = clientx.context.getPackageName();
                    String countryCode = clientx.clientName;
                    String languageCode = clientx.clientVersion;

                    long connectTimeoutInMillis = clientx.connectionTimeoutMs;
                    int type = y_2.a;
                    Bundle billingBundle = new Bundle();
                    // On this path the caller supplies no request bundle: y_2.b receives an empty
                    // Bundle together with clientName, clientVersion and connectionTimeoutMs from
                    // the client.
                    y_2.b(billingBundle, countryCode, languageCode, connectTimeoutInMillis);

                    WeakReference<Activity> activityRef = new WeakReference(activityx);
                    ActivityCallback callback = new ActivityCallback(activityRef, receiver1x);

                    b_2 service1 = (b_2) service;
                    service1.t(packageName, billingBundle, callback);
                    return null;
                } catch (DeadObjectException deadObjectExceptionCompat) {
                    clientx.sendDialogFailure(listener, BillingResults.j, i3_2.SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG_SERVICE_CALL_EXCEPTION, deadObjectExceptionCompat);
                    return null;
                } catch (Exception exceptionCompat) {
                    clientx.sendDialogFailure(listener, BillingResults.h, i3_2.SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG_SERVICE_CALL_EXCEPTION, exceptionCompat);
                    return null;
                }
        }
    }
}
