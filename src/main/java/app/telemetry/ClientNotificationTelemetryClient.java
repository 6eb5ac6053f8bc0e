/*
 * Connects to the client notification telemetry service through the Google Play services base
 * client. The overrides supply the service descriptor, start action, feature list and minimum
 * version, and createServiceInterface turns the bound binder into a proxy. Unlike the telemetry
 * client, it takes the service id from the caller.
 */
package app.telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallback;
import api.ConnectionFailureListener;

import client.ClientSettings;

import featurelists.TelemetryFeatures;

import features.ApiFeature;

public final class ClientNotificationTelemetryClient extends com.google.android.gms.common.internal.BaseGmsClient {
    // Wraps the service binder in its proxy unless a local implementation is available.
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
        // An in-process service returns its own object from queryLocalInterface, which is reused
        // if it is already this proxy type. Any other result, null included, gets a new proxy over
        // the binder.
        if (iInterfaceQueryLocalInterface instanceof ClientNotificationTelemetryProxy) {
            return (ClientNotificationTelemetryProxy) iInterfaceQueryLocalInterface;
        }
        // The descriptor must match the one returned by getServiceDescriptor().
        return new ClientNotificationTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService", 1);
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        // The shared telemetry feature list, which the other telemetry client also returns.
        return TelemetryFeatures.ALL;
    }

    @Override
    public final int getMinApkVersion() {
        return 253600000;
    }

    // Service interface descriptor.
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
    }

    // Action used to start the service.
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.notification.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    public ClientNotificationTelemetryClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        // All arguments, the service id included, pass to the base client unchanged.
        super(context, looper, serviceId, settings, connectionCallback, failureListener);
    }
}
