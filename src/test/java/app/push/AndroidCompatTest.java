/*
 * Checks two AndroidCompat helpers against Robolectric's shadows: registering a broadcast receiver
 * for billing updates with the given flags and a broadcast permission, and building a notification
 * channel with a given importance.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import app.billing.BillingBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidCompatTest {
    @Test
    public void registersBillingReceiverWithBillingPermission() {
        Application app = RuntimeEnvironment.getApplication();
        BillingBroadcastReceiver receiver = new BillingBroadcastReceiver();
        // The exported flag passed here must reach the registration unchanged.
        AndroidCompat.registerBillingReceiver(app, receiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"), Context.RECEIVER_EXPORTED);
        assertEquals(Context.RECEIVER_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        List<ShadowApplication.Wrapper> wrappers = shadowOf(app).getRegisteredReceivers();
        assertEquals(1, wrappers.size());
        assertEquals(receiver, wrappers.get(0).getBroadcastReceiver());
        // Registration also attaches a broadcast permission, so only senders holding it can
        // deliver to this receiver.
        assertEquals("com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", wrappers.get(0).broadcastPermission);
    }

    @Test
    public void createsChannelWithGivenImportance() {
        // Arguments go importance first, then id, then display name, as the checks show.
        NotificationChannel channel = AndroidCompat.createNotificationChannel(NotificationManager.IMPORTANCE_HIGH, "calls", "Chamadas");
        assertEquals("calls", channel.getId());
        assertEquals("Chamadas", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
