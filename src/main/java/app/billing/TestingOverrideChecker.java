/*
 * Holds a Context and several volatile service references that other threads can set and read. It
 * also reports whether the app's manifest meta-data turns on the enableBillingOverridesTesting
 * flag.
 */
package app.billing;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.play_billing.y_2;

public final class TestingOverrideChecker {
    public final Context context;
    public volatile boolean overridesTestingEnabled;
    public volatile AlternativeBillingService alternativeBillingService;
    public volatile Lazy billingService;
    public volatile ChannelRunnable billingConfigService;

    public TestingOverrideChecker(Context context) {
        this.context = context;
    }

    /**
     * An unknown package, or an app with no meta-data, where metaData is null and the read throws,
     * is passed to y_2.i and yields false. A missing key also yields false through the getBoolean
     * default.
     */
    public final boolean isTestingOverrideEnabled() {
        String paramOverridesTesting = "com.google.android.play.billingclient.enableBillingOverridesTesting";
        try {
            PackageManager packageManager = this.context.getPackageManager();
            return packageManager.getApplicationInfo(context.getPackageName(), 128).metaData.getBoolean(paramOverridesTesting, false);
        } catch (Exception t) {
            y_2.i("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", t);
            return false;
        }
    }
}
