// Stands in for Play Billing's table of fixed billing results (renamed, obfuscated field names).
package app.billing;

public final class BillingResults {
    // 6: ERROR
    public static final BillingResult h = new BillingResult(6, "An internal error occurred.");
    // -1: SERVICE_DISCONNECTED
    public static final BillingResult j = new BillingResult(-1, "Service connection is disconnected.");
    // -2: FEATURE_NOT_SUPPORTED
    public static final BillingResult x = new BillingResult(-2, "Billing config is not supported.");
    public static final BillingResult C = new BillingResult(-2, "Play Store version installed does not support alternative billing only.");
    // -3: SERVICE_TIMEOUT
    public static final BillingResult k = new BillingResult(-3, "Timeout communicating with service.");

    private BillingResults() {}
}
