/*
 * Turns the Bundle the billing service sends back into a ResponseResult of response code and
 * purchase token and hands it to the f_2 listener.
 */
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

import java.util.Objects;

public final class BillingResultReceiver extends ResultReceiver {

    public final f_2 listener;

    /**
     * The client is only checked for null and is not stored. A null client throws
     * NullPointerException after super(handler) and the listener assignment have run.
     */
    public BillingResultReceiver(BillingParams client, Handler handler, f_2 listener) {
        super(handler);
        this.listener = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        int inAppMessageKey = y_2.a;
        ResponseResult r;

        // A null bundle gives ResponseResult(0, null). A bundle without the code key also gives 0,
        // and a bundle without the token key gives a null token.
        if (resultData == null) {
            r = new ResponseResult(0, null);
        } else {
            int responseCode = resultData.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
            String purchaseToken = resultData.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");

            r = new ResponseResult(responseCode, purchaseToken);
        }
        // When a Handler was passed to the constructor, ResultReceiver runs this method on that
        // handler's thread, so the listener is called there.
        listener.g(r);
    }
}
