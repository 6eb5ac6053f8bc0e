/*
 * Parses a JSON string and keeps only its countryCode value.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeHolder {
    public final String countryCode;

    /**
     * Malformed JSON throws JSONException from the constructor, and a missing countryCode key
     * yields an empty string through optString.
     */
    public CountryCodeHolder(String countryCodeJSON) throws JSONException {
        JSONObject json = new JSONObject(countryCodeJSON);
        countryCode = json.optString("countryCode");
    }
}
