// Stands in for Play Billing's broadcast receiver (renamed): Play Store broadcasts reach it; with no Play Store here it only logs what arrives and grants nothing.
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BillingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BillingBroadcastManager", "Broadcast received: " + intent.getAction());
    }
}
