// Stands in for Play Billing's bundle-reply service callback (renamed). The constructor picks the reply it reads:
// (.., byte) the billing config, (.., char) alternative-billing-only availability, none the reporting details.
package app.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

import org.json.JSONException;

public final class BillingConfigCallback extends Binder {
    public final f_2 listener;
    public final BillingReporter reporter;
    public final Handler handler;
    public final int kind;

    public BillingConfigCallback(f_2 listener, BillingReporter reporter, Handler handler, byte unused) {
        this(listener, reporter, handler, 0);
    }

    public BillingConfigCallback(f_2 listener, BillingReporter reporter, Handler handler, char unused) {
        this(listener, reporter, handler, 1);
    }

    public BillingConfigCallback(f_2 listener, BillingReporter reporter, Handler handler) {
        this(listener, reporter, handler, 2);
    }

    private BillingConfigCallback(f_2 listener, BillingReporter reporter, Handler handler, int kind) {
        this.listener = listener;
        this.reporter = reporter;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        Bundle bundle = data.readBundle(getClass().getClassLoader());
        if (handler != null) {
            handler.post(() -> onResponse(bundle));
        } else {
            onResponse(bundle);
        }
        return true;
    }

    public void onResponse(Bundle bundle) {
        BillingResult result = new BillingResult(y_2.c(bundle), y_2.d(bundle));
        if (kind == 1) {
            listener.b(result);
            return;
        }
        String json = result.responseCode == 0 ? bundle.getString(kind == 0 ? "BILLING_CONFIG" : "ALTERNATIVE_BILLING_ONLY_REPORTING_DETAILS") : null;
        CountryCodeHolder config = null;
        ExternalTransactionTokenHolder token = null;
        if (json == null) {
            // A failed reply, or a successful one without its data.
            reporter.report(result.responseCode != 0 ? i3_2.BILLING_SERVICE_RESPONSE_ERROR : i3_2.BILLING_SERVICE_RESPONSE_INVALID, result, null);
            if (result.responseCode == 0) {
                result = BillingResults.h;
            }
        } else {
            try {
                if (kind == 0) {
                    config = new CountryCodeHolder(json);
                } else {
                    token = new ExternalTransactionTokenHolder(json);
                }
            } catch (JSONException e) {
                reporter.report(i3_2.BILLING_SERVICE_RESPONSE_INVALID, result, e);
                result = BillingResults.h;
            }
        }
        if (kind == 0) {
            listener.e(result, config);
        } else {
            listener.c(result, token);
        }
    }
}
