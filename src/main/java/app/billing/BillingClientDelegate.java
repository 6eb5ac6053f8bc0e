/*
 * Declares abstract methods, with no state or shared code, that a subclass must supply: starting
 * purchase, alternative-billing and price-change flows from an Activity, querying purchases,
 * consuming and acknowledging purchases through listener objects, setting a purchases-updated
 * listener and ending the connection. Every behaviour lives in the subclasses.
 */
package app.billing;

import android.app.Activity;

import alternative.AlternativeFlowParams;
import flow.FlowParams;
import io.flutter.plugins.inapppurchase.e_2;
import io.flutter.plugins.inapppurchase.f_2;
import purchase.PurchaseParams;

public abstract class BillingClientDelegate {
    public abstract BillingResult launchBillingFlow(Activity activity, f_2 flowParams);

    public abstract BillingResult launchAlternativeBillingFlow(Activity activity, AlternativeFlowParams flowParams, f_2 callback);

    public abstract BillingResult launchPriceChangeFlow(Activity activity, FlowParams flowParams);

    public abstract void queryPurchasesAsync(NoticePrefs queryPurchasesParams, e_2 listener);

    public abstract void consumePurchase(PurchaseParams consumeParams, f_2 listener);

    public abstract void acknowledgePurchase(PurchaseParams purchasesUpdatedListener, f_2 acknowledgePurchaseResponseListener);

    public abstract void setPurchasesUpdatedListener(PurchasesUpdatedListener purchasesUpdatedListener);

    public abstract void endConnection();
}
