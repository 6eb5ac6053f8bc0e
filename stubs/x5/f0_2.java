// Stands in for Play Billing's pending async call (obfuscated x5.f0_2): c0 logs its outcome, c() completes it.
package x5;

import app.billing.BillingResult;
import com.google.android.gms.internal.play_billing.i3_2;

import java.util.concurrent.CompletableFuture;

public final class f0_2 {
    public interface Reporter {
        void u(int apiKind);

        void t(i3_2 reason, BillingResult result);
    }

    public final Reporter c0;
    public final CompletableFuture<BillingResult> result = new CompletableFuture<>();

    public f0_2(Reporter c0) { this.c0 = c0; }

    public void c(BillingResult billingResult) { result.complete(billingResult); }
}
