// Stands in for Play Billing's InAppMessageResult (renamed): the response code and the purchase token it concerns, if any.
package app.billing;

public final class ResponseResult {
    public final int responseCode;
    public final String purchaseToken;

    public ResponseResult(int responseCode, String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }
}
