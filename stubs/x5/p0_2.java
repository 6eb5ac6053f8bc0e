// Stands in for Play Billing's BillingResult (obfuscated x5.p0_2); k is the service-timeout result.
package x5;

public final class p0_2 {
    public static final p0_2 k = new p0_2(-3, "Timeout communicating with service.");
    public final int responseCode;
    public final String debugMessage;

    public p0_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
