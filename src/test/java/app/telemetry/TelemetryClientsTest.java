/*
 * Checks that both telemetry clients name the right start action and service descriptor, and that
 * their service proxy sends a one-way transaction. RecordingService is a Binder that stores the
 * count, code, flags and string payload of each transaction, after requiring the interface token.
 * connectAndSend binds that service to the client's start-action intent in the gms package,
 * connects, idles the main looper so the connection completes, and then drives the returned proxy
 * through a() and b(1, parcel). It returns the service for further checks.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.play_billing.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telemetrymodel.TelemetryOptions;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records each transaction carrying its descriptor: count, code, flags and payload. */
    static final class RecordingService extends Binder {
        final String descriptor;
        /**
         * These fields hold the values from the most recent transaction, and calls counts every
         * transaction.
         */
        int calls, code, flags;
        String payload;

        RecordingService(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            calls++;
            this.code = code;
            this.flags = flags;
            // enforceInterface throws if the parcel does not start with this descriptor's
            // interface token, so a proxy that wrote the wrong token would fail here.
            data.enforceInterface(descriptor);
            payload = data.readString();
            return true;
        }
    }

    /** Connects the client to a recording service bound under its start action, then sends one record. */
    private RecordingService connectAndSend(BaseGmsClient client, String action, String descriptor) throws Exception {
        assertEquals(action, client.getStartServiceAction());
        assertEquals(descriptor, client.getServiceDescriptor());
        RecordingService service = new RecordingService(descriptor);
        // The binding answers only an intent with exactly this action and package, so a client
        // that builds a different intent gets no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage("com.google.android.gms"), new ComponentName("com.google.android.gms", "Telemetry"), service);
        client.connect();
        // Idling delivers the connection callback, and getService() is read only after that.
        shadowOf(Looper.getMainLooper()).idle();
        e_2 proxy = (e_2) client.getService();
        Parcel parcel = proxy.a();
        parcel.writeString("record");
        proxy.b(1, parcel);
        // After the two proxy calls, exactly one transaction must have arrived, marked FLAG_ONEWAY
        // and carrying the string written into the parcel.
        assertEquals(1, service.calls);
        assertEquals(IBinder.FLAG_ONEWAY, service.flags);
        assertEquals("record", service.payload);
        return service;
    }

    @Test
    public void telemetryClientNamesItsServiceAndProxySendsOneway() throws Exception {
        ClientTelemetryClient client = new ClientTelemetryClient(app, Looper.getMainLooper(), null, new TelemetryOptions("api-1"), null, null);
        assertEquals(270, client.serviceId);
        connectAndSend(client, "com.google.android.gms.common.telemetry.service.START",
                "com.google.android.gms.common.internal.service.IClientTelemetryService");
        assertTrue(client.getService() instanceof ClientTelemetryProxy);
        // The api string from TelemetryOptions is passed in the get-service extras under the key
        // "api".
        assertEquals("api-1", client.getGetServiceRequestExtraArgs().getString("api"));
        // With a null api, the extras bundle has no entries at all.
        assertTrue(new ClientTelemetryClient(app, null, null, new TelemetryOptions(null), null, null).getGetServiceRequestExtraArgs().isEmpty());
    }

    @Test
    public void notificationTelemetryClientNamesItsServiceAndProxySendsOneway() throws Exception {
        // The third constructor argument, 42, becomes serviceId here, while the telemetry client
        // above has a fixed value.
        ClientNotificationTelemetryClient client = new ClientNotificationTelemetryClient(app, Looper.getMainLooper(), 42, null, null, null);
        assertEquals(42, client.serviceId);
        connectAndSend(client, "com.google.android.gms.common.telemetry.notification.service.START",
                "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
        assertTrue(client.getService() instanceof ClientNotificationTelemetryProxy);
    }
}
