package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiSettings;
import apibase.StatusException;
import tasks.TaskHandle;
import telemetrymodel.TelemetryOptions;
import telemetrymodel.TelemetryRecord;

@RunWith(RobolectricTestRunner.class)
public class ClientTelemetryApiTest {
    private static final String SERVICE = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The telemetry service: keeps the records it is sent. */
    private static final class TelemetryService extends Binder {
        final List<TelemetryRecord> records = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(SERVICE);
            if (code == 1 && data.readInt() == 1) records.add(TelemetryRecord.CREATOR.createFromParcel(data));
            return true;
        }
    }

    private ClientTelemetryApi api() {
        return new ClientTelemetryApi(app, ClientTelemetryApi.CLIENT_TELEMETRY_API, new TelemetryOptions("demo"), new ApiSettings());
    }

    @Test
    public void requestTelemetryHandsTheRecordToTheTelemetryClient() {
        TelemetryService service = new TelemetryService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Telemetry"), service);
        Bundle data = new Bundle();
        data.putString("event", "open");

        TaskHandle task = api().requestTelemetry(new TelemetryRecord(7, data));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isSuccessful());
        assertEquals(1, service.records.size());
        assertEquals(7, service.records.get(0).version);
        assertEquals("open", service.records.get(0).data.getString("event"));
    }

    @Test
    public void withoutTheTelemetryServiceTheTaskFails() {
        shadowOf(app).declareActionUnbindable("com.google.android.gms.common.telemetry.service.START");

        TaskHandle task = api().requestTelemetry(new TelemetryRecord(1, new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(task.isSuccessful());
        assertEquals(1, ((StatusException) task.getException()).status.statusCode);
    }
}
