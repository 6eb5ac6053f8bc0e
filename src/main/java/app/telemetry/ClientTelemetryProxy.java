/*
 * Binder proxy for the client telemetry service, passing all arguments to its base.
 */
package app.telemetry;

import android.os.IBinder;

public final class ClientTelemetryProxy extends com.google.android.gms.internal.play_billing.e_2 {
    public ClientTelemetryProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
