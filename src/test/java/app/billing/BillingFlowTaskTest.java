/*
 * Runs BillingFlowTask in case 0, which sends SHOW_IN_APP_MESSAGES through a
 * BillingResultReceiver, and in case 1, which sends SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG. Both run
 * against FakeBillingService wrapped in the b_2 proxy. The Listener records both the plugin
 * callbacks and every failure report, so each test checks what reached the service, what came back
 * and which cause was reported.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.i3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTaskTest {
    private final FakeBillingService service = new FakeBillingService();
    private final FakeBillingService.Listener listener = new FakeBillingService.Listener();
    /**
     * The client has no Handler here, so answers arrive without idling a looper.
     */
    private final BillingParams client = new BillingParams(RuntimeEnvironment.getApplication(), null, listener, "BR", "pt", 1000);
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private void runInAppMessages() {
        BillingResultReceiver receiver = new BillingResultReceiver(client, null, listener);
        new BillingFlowTask(client, new Bundle(), activity, receiver, 0).call();
    }

    private void runDialog() {
        new BillingFlowTask(client, listener, activity, new DialogResultReceiver(listener, null), 1).call();
    }

    @Test
    public void inAppMessagesReachServiceAndResultReachesListener() {
        client.service = new b_2(service);
        service.answer = FakeBillingService.bundle("IN_APP_MESSAGE_RESPONSE_CODE", 1, "IN_APP_MESSAGE_PURCHASE_TOKEN", "tok");
        runInAppMessages();
        // The request carries the activity's package name, and the answer bundle's code and token
        // come back as a ResponseResult.
        assertEquals(b_2.SHOW_IN_APP_MESSAGES, service.code);
        assertEquals(activity.getPackageName(), service.packageName);
        ResponseResult r = (ResponseResult) listener.value;
        assertEquals(1, r.responseCode);
        assertEquals("tok", r.purchaseToken);
    }

    @Test
    public void inAppMessagesFailuresReportDeadServiceAsMinusOneOthersAsSix() {
        client.service = new b_2(service);
        service.failure = new DeadObjectException();
        runInAppMessages();
        client.service = () -> null; // not the billing proxy: the cast fails inside the try
        runInAppMessages();
        // A DeadObjectException is reported with code -1 and the wrong proxy type with 6, both
        // under SERVICE_CALL_EXCEPTION. method stays null because failures reach only report,
        // never a plugin callback.
        assertEquals(List.of(-1, 6), listener.reportedCodes);
        assertEquals(List.of(i3_2.SERVICE_CALL_EXCEPTION, i3_2.SERVICE_CALL_EXCEPTION), listener.causes);
        assertNull(listener.method);
    }

    @Test
    public void dialogIsUnavailableWithoutService() {
        // Without client.service, the dialog case answers through d with -1.
        runDialog();
        assertEquals("d", listener.method);
        assertEquals(-1, listener.result.responseCode);
        assertEquals(List.of(i3_2.SERVICE_RESET_TO_NULL), listener.causes);
    }

    @Test
    public void dialogAnswerComesBackFromService() {
        client.service = new b_2(service);
        // Code 1 from the service is passed to d unchanged.
        service.answer = FakeBillingService.bundle("RESPONSE_CODE", 1);
        runDialog();
        assertEquals(b_2.SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG, service.code);
        assertEquals("d", listener.method);
        assertEquals(1, listener.result.responseCode);
        // With the activity gone nothing was shown: an error comes back, not OK.
        service.answer = FakeBillingService.bundle("RESPONSE_CODE", 0);
        new BillingFlowTask(client, listener, null, new DialogResultReceiver(listener, null), 1).call();
        assertEquals(BillingResults.h.responseCode, listener.result.responseCode);
    }

    @Test
    public void dialogFailuresGiveDisconnectedOrError() {
        client.service = new b_2(service);
        service.failure = new DeadObjectException();
        runDialog();
        // A dead service gives BillingResults.j, while a proxy of the wrong type gives
        // BillingResults.h and the second recorded cause.
        assertEquals(BillingResults.j, listener.result);
        client.service = () -> null;
        runDialog();
        assertEquals(BillingResults.h, listener.result);
        assertEquals(i3_2.SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG_SERVICE_CALL_EXCEPTION, listener.causes.get(1));
    }
}
