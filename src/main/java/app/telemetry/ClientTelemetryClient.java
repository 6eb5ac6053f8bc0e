/*
 * Connects to the client telemetry service through the Google Play services base client, with
 * service id 270 fixed in the constructor. The stored options reach the service request only
 * through getGetServiceRequestExtraArgs, which adds the api name. The other overrides give the
 * descriptor, start action, features and minimum version, and createServiceInterface wraps the
 * binder in a proxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientSettings;

import connection.ConnectionListener;

import featurelists.TelemetryFeatures;

import features.ApiFeature;

import telemetrymodel.TelemetryOptions;

public final class ClientTelemetryClient extends com.google.android.gms.common.internal.BaseGmsClient {
    /**
     * Must be non-null, because getGetServiceRequestExtraArgs reads it without a check.
     */
    public final TelemetryOptions options;

    public ClientTelemetryClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions options, ConnectionListener connectedListener, ConnectionListener failedListener) {
        super(context, looper, 270, settings, connectedListener, failedListener);
        this.options = options;
    }

    // Wraps the service binder in its proxy unless a local implementation is available.
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // The same reuse rule as the notification client applies: a local object of this proxy
        // type is returned as is, and anything else is wrapped.
        if (iInterfaceQueryLocalInterface instanceof ClientTelemetryProxy) {
            return (ClientTelemetryProxy) iInterfaceQueryLocalInterface;
        }
        return new ClientTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }

    // Extra arguments for the service request: the api name, when set.
    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryOptions options = this.options;
        Bundle bundle = new Bundle();
        String api = options.api;
        if (api != null) {
            // Example: api "logs" gives a bundle holding api=logs, while a null api gives an empty
            // bundle, never null.
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    // Service interface descriptor.
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    // Action used to start the service.
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
