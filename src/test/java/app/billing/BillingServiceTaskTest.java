/*
 * Runs BillingServiceTask in three cases: billing config, the alternative-billing-only token and
 * its availability. Each runs against FakeBillingService through the b_2 proxy, with the support
 * flags on BillingParams set by hand. Tests check the order in which guards fire, which request
 * reached the service, which Listener callback answered and which causes were reported.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.i3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTaskTest {
    /**
     * Case indexes for BillingServiceTask; their values must match the task's own numbering.
     */
    private static final int CONFIG = 0, TOKEN = 1, AVAILABLE = 2;
    private final FakeBillingService service = new FakeBillingService();
    private final FakeBillingService.Listener listener = new FakeBillingService.Listener();
    private final BillingParams client = new BillingParams(RuntimeEnvironment.getApplication(),
            new Handler(Looper.getMainLooper()), listener, "BR", "pt", 1000);

    /**
     * The client posts through a main-looper Handler, so the looper is idled after call for the
     * answer to reach the listener.
     */
    private void run(int caseIndex) {
        new BillingServiceTask(client, listener, caseIndex).call();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billingConfigGivesCountryCode() {
        client.service = new b_2(service);
        client.supportsGetBillingConfig = true;
        service.answer = FakeBillingService.bundle("BILLING_CONFIG", "{\"countryCode\":\"BR\"}");
        run(CONFIG);
        assertEquals(b_2.GET_BILLING_CONFIG, service.code);
        assertEquals("e", listener.method);
        assertEquals(0, listener.result.responseCode);
        assertEquals("BR", ((CountryCodeHolder) listener.value).countryCode);
    }

    @Test
    public void billingConfigChecksReadinessBeforeSupport() {
        // Without a service the readiness check answers j first. With a service but
        // supportsGetBillingConfig false the answer is x, and service.code keeping -1 shows no
        // request was sent.
        run(CONFIG);
        assertEquals(BillingResults.j, listener.result);
        client.service = new b_2(service);
        run(CONFIG);
        assertEquals(BillingResults.x, listener.result);
        assertNull(listener.value);
        assertEquals(List.of(i3_2.SERVICE_CONNECTION_NOT_READY, i3_2.GET_BILLING_CONFIG_NOT_SUPPORTED), listener.causes);
        assertEquals(-1, service.code);
    }

    @Test
    public void billingConfigFromDeadOrFailingService() {
        client.service = new b_2(service);
        client.supportsGetBillingConfig = true;
        service.failure = new DeadObjectException();
        // A dead service gives j, and a proxy of the wrong type gives h.
        run(CONFIG);
        assertEquals(BillingResults.j, listener.result);
        client.service = () -> null; // not the billing proxy: the cast fails inside the try
        run(CONFIG);
        assertEquals(BillingResults.h, listener.result);
        assertEquals(i3_2.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, listener.causes.get(1));
    }

    @Test
    public void alternativeBillingOnlyIsUnavailableByDefault() {
        // Before a service exists, both cases answer j: the token case through c and the
        // availability case through b.
        run(TOKEN);
        assertEquals("c", listener.method);
        assertEquals(BillingResults.j, listener.result);
        run(AVAILABLE);
        assertEquals("b", listener.method);
        assertEquals(BillingResults.j, listener.result);
        // With a service but supportsAlternativeBillingOnly false, both give C. Causes 0 and 1 are
        // the not-ready reports and 2 and 3 the unsupported ones, the last from the availability
        // case.
        client.service = new b_2(service);
        run(TOKEN);
        assertEquals(BillingResults.C, listener.result);
        run(AVAILABLE);
        assertEquals(BillingResults.C, listener.result);
        assertEquals(i3_2.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, listener.causes.get(3));
    }

    @Test
    public void alternativeBillingOnlyTokenAndAvailabilityFromService() {
        client.service = new b_2(service);
        client.supportsAlternativeBillingOnly = true;
        service.answer = FakeBillingService.bundle("ALTERNATIVE_BILLING_ONLY_REPORTING_DETAILS", "{\"externalTransactionToken\":\"t1\"}");
        // The token JSON is parsed into an ExternalTransactionTokenHolder, which reaches c as its
        // value.
        run(TOKEN);
        assertEquals(b_2.CREATE_ALTERNATIVE_BILLING_ONLY_REPORTING_DETAILS, service.code);
        assertEquals("t1", ((ExternalTransactionTokenHolder) listener.value).externalTransactionToken);
        service.answer = FakeBillingService.bundle("RESPONSE_CODE", 0);
        // Availability takes RESPONSE_CODE 0 from the answer and passes it to b.
        run(AVAILABLE);
        assertEquals(b_2.IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE, service.code);
        assertEquals("b", listener.method);
        assertEquals(0, listener.result.responseCode);
    }

    @Test
    public void tokenFailuresUseTheTokenSender() {
        client.service = new b_2(service);
        client.supportsAlternativeBillingOnly = true;
        service.failure = new DeadObjectException();
        // A dead service in the token case still answers through c, with its own cause.
        run(TOKEN);
        assertEquals("c", listener.method);
        assertEquals(BillingResults.j, listener.result);
        assertEquals(List.of(i3_2.CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION), listener.causes);
    }
}
