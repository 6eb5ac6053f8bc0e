/*
 * Checks that CountryCodeHolder and ExternalTransactionTokenHolder each read their own JSON key,
 * fall back to an empty string when it is absent, and let a JSONException escape on text that is
 * not JSON.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingHoldersTest {
  @Test
  public void holdersReadTheirKeyAndGiveEmptyWhenMissing() throws JSONException {
    assertEquals("BR", new CountryCodeHolder("{\"countryCode\":\"BR\"}").countryCode);
    assertEquals("", new CountryCodeHolder("{}").countryCode);
    assertEquals("tok", new ExternalTransactionTokenHolder("{\"externalTransactionToken\":\"tok\"}").externalTransactionToken);
    assertEquals("", new ExternalTransactionTokenHolder("{}").externalTransactionToken);
    assertThrows(JSONException.class, () -> new CountryCodeHolder("não é json"));
  }
}
