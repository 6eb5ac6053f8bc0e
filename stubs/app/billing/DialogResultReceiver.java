// Stands in for Play Billing's alternative-billing-only dialog result receiver (renamed): hands the dialog's answer to the listener.
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

public final class DialogResultReceiver extends ResultReceiver {
    public final f_2 listener;

    public DialogResultReceiver(f_2 listener, Handler handler) {
        super(handler);
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        listener.d(new BillingResult(resultCode, y_2.d(resultData)));
    }
}
