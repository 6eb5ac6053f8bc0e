/*
 * Binder proxy for the notification telemetry service; all arguments go to its base class.
 */
package app.telemetry;

import android.os.IBinder;

public final class ClientNotificationTelemetryProxy extends com.google.android.gms.internal.play_billing.e_2 {
    public ClientNotificationTelemetryProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
