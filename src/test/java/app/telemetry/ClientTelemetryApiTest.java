/*
 * Checks that requestTelemetry delivers its record to a bound service. Robolectric answers any
 * bindService call with a Binder that checks the interface descriptor and unparcels a
 * TelemetryRecord. Idling the main looper lets the connection callback and the queued remote call
 * run before the task and the captured record are checked.
 */
package app.telemetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import api.ApiSettings;
import tasks.TaskHandle;
import telemetrymodel.TelemetryOptions;
import telemetrymodel.TelemetryRecord;

@RunWith(RobolectricTestRunner.class)
public class ClientTelemetryApiTest {
    @Test
    public void requestTelemetryHandsTheRecordToTheTelemetryClient() {
        List<TelemetryRecord> records = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                // Under the AIDL convention, a parcelable is written as 1 followed by its fields,
                // or as 0 when it is null, so only a present record is read.
                if (data.readInt() == 1) records.add(TelemetryRecord.CREATOR.createFromParcel(data));
                return true;
            }
        };
        // This registration answers a bind for any intent, so the test does not depend on the
        // exact action the API uses.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "T"), service);
        ClientTelemetryApi api = new ClientTelemetryApi(RuntimeEnvironment.getApplication(), ClientTelemetryApi.CLIENT_TELEMETRY_API,
                new TelemetryOptions("demo"), new ApiSettings());

        TaskHandle task = api.requestTelemetry(new TelemetryRecord(7, new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isSuccessful());
        // The version 7 given to the record must survive the trip through the parcel.
        assertEquals(7, records.get(0).version);
    }
}
