// Stands in for Play Billing's billing logger (renamed): where a client reports why a call failed.
package app.billing;

import com.google.android.gms.internal.play_billing.i3_2;

public interface BillingReporter {
    void report(i3_2 cause, BillingResult result, Exception e);
}
