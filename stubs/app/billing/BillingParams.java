// Stands in for Play Billing's client state (BillingClientImpl, renamed). No Play Store is here: it starts with no
// service, not ready and supporting no feature, so every call answers unavailable; only a caller (a test) sets otherwise.
package app.billing;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

public class BillingParams {
    public final Object lock = new Object();
    public final Context context;
    public final Handler handler;
    public final BillingReporter listener;
    public final String clientName;
    public final String clientVersion;
    public final long connectionTimeoutMs;
    // The bound billing service, or null; guarded by lock.
    public d_2 service;
    public volatile boolean supportsGetBillingConfig;
    public volatile boolean supportsAlternativeBillingOnly;

    public BillingParams(Context context, Handler handler, BillingReporter reporter, String clientName,
            String clientVersion, long connectionTimeoutMs) {
        this.context = context;
        this.handler = handler;
        this.listener = reporter != null ? reporter : (cause, result, e) -> y_2.i("BillingClient", cause + ": " + result, e);
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.connectionTimeoutMs = connectionTimeoutMs;
    }

    public boolean isReady() {
        synchronized (lock) {
            return service != null;
        }
    }

    // A failure of an activity-bound call, whose listener is not at hand: reported only.
    public void sendActivityFailure(int responseCode, i3_2 cause, Exception e) {
        listener.report(cause, new BillingResult(responseCode, "Service call failed."), e);
    }

    public void sendErrorResult(int apiCode, i3_2 cause, BillingResult result) {
        y_2.h("BillingClient", "Api " + apiCode + " failed: " + cause);
        listener.report(cause, result, null);
    }

    public void sendDialogFailure(f_2 callback, BillingResult result, i3_2 cause, Exception e) {
        listener.report(cause, result, e);
        callback.d(result);
    }

    public void sendConfigFailure(f_2 callback, BillingResult result, i3_2 cause, Exception e) {
        listener.report(cause, result, e);
        callback.e(result, null);
    }

    public void sendAlternativeBillingOnlyAvailableFailure(f_2 callback, BillingResult result, i3_2 cause, Exception e) {
        listener.report(cause, result, e);
        callback.b(result);
    }

    public void sendAlternativeBillingOnlyFailure(f_2 callback, BillingResult result, i3_2 cause, Exception e) {
        listener.report(cause, result, e);
        callback.c(result, null);
    }
}
