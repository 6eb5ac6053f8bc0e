/*
 * Parses a JSON string and keeps only its externalTransactionToken value.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExternalTransactionTokenHolder {
    public final String externalTransactionToken;

    /**
     * Malformed JSON throws JSONException from the constructor, and a missing key yields an empty
     * string through optString.
     */
    public ExternalTransactionTokenHolder(String externalTransactionTokenJSON) throws JSONException {
        JSONObject json = new JSONObject(externalTransactionTokenJSON);
        externalTransactionToken = json.optString("externalTransactionToken");
    }
}
