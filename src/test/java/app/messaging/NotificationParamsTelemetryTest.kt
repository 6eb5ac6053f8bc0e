/*
 * Checks that NotificationParams kinds 26 and 25 forward a telemetry record or a report to a bound
 * service over a binder. A fake ServiceBinder is installed with Robolectric as the service any
 * bind returns. The client connects, and the main looper is idled so the bind completes. accept
 * then sends one transaction, which the binder records as one line of text per call.
 */
package app.messaging

import android.content.ComponentName
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import app.telemetry.ClientNotificationTelemetryClient
import app.telemetry.ClientTelemetryClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import requests.ReportRequest
import tasks.TaskSource
import telemetrymodel.TelemetryOptions
import telemetrymodel.TelemetryRecord

@RunWith(RobolectricTestRunner::class)
class NotificationParamsTelemetryTest {
    /** The service side: records what each transaction carried. */
    private class ServiceBinder(private val descriptor: String, private val read: (Parcel) -> String) : Binder() {
        /**
         * Each entry reads code/flags/presence int/payload, in the order the client wrote them.
         */
        val calls = ArrayList<String>()

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws unless the client wrote this interface descriptor first, which also tells the
            // two services apart.
            data.enforceInterface(descriptor)
            calls.add("$code/$flags/" + data.readInt() + "/" + read(data))
            return true
        }
    }

    private fun serve(descriptor: String, read: (Parcel) -> String): ServiceBinder {
        val binder = ServiceBinder(descriptor, read)
        // Any bindService for this component returns the fake binder.
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName("com.google.android.gms", "S"), binder)
        return binder
    }

    @Test
    fun kind26SendsTheRecordToTheTelemetryService() {
        val binder = serve("com.google.android.gms.common.internal.service.IClientTelemetryService") {
            // The record is rebuilt with its own CREATOR, so the entry shows its version and its
            // bundle's "k" value.
            val record = TelemetryRecord.CREATOR.createFromParcel(it)
            "${record.version}/${record.data.getString("k")}"
        }
        val client = ClientTelemetryClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null, TelemetryOptions(null), null, null)
        client.connect()
        // connect binds asynchronously, and idling the main looper finishes the bind before accept
        // runs.
        shadowOf(Looper.getMainLooper()).idle()

        val source = TaskSource()
        NotificationParams(26, TelemetryRecord(3, Bundle().apply { putString("k", "v") })).accept(client, source)
        // Code 1, one-way, a present parcelable, then the record itself; the task then succeeds.
        assertEquals(listOf("1/1/1/3/v"), binder.calls)
        assertTrue(source.task.isSuccessful)
    }

    @Test
    fun kind25SendsTheReportToTheNotificationTelemetryService() {
        val binder = serve("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService") {
            ReportRequest.CREATOR.createFromParcel(it).data.getString("k")!!
        }
        val client = ClientNotificationTelemetryClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), 7, null, null, null)
        client.connect()
        shadowOf(Looper.getMainLooper()).idle()

        NotificationParams(25, ReportRequest(Bundle().apply { putString("k", "r") })).accept(client, TaskSource())
        // Same framing as kind 26, but the payload shows only the bundle value "r".
        assertEquals(listOf("1/1/1/r"), binder.calls)
    }
}
