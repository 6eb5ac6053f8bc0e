// Stands in for Play services' Api.AbstractClientBuilder of the telemetry APIs (kind 3 client notification, 4 client telemetry).
package factory;

import android.content.Context;
import android.os.Looper;

import app.telemetry.ClientNotificationTelemetryClient;
import app.telemetry.ClientTelemetryClient;
import client.ClientSettings;
import com.google.android.gms.common.internal.BaseGmsClient;
import connection.ConnectionListener;
import telemetrymodel.TelemetryOptions;

public class ClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }

    public BaseGmsClient buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionListener listener) {
        if (kind == 3) {
            return new ClientNotificationTelemetryClient(context, looper, 0, settings, listener, listener);
        }
        return new ClientTelemetryClient(context, looper, settings, (TelemetryOptions) options, listener, listener);
    }
}
