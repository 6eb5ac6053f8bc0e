// Stands in for Play services' BaseGmsClient: binds the service whose start action is getStartServiceAction() in Google Play services and wraps its binder with createServiceInterface().
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallback;
import api.ConnectionFailureListener;
import client.ClientSettings;
import features.ApiFeature;

public abstract class BaseGmsClient {
    public static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientSettings settings;
    public final ConnectionCallback connectionCallback;
    public final ConnectionFailureListener failureListener;
    private final Object lock = new Object();
    private IInterface service;
    private ServiceConnection connection;

    public BaseGmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallback = connectionCallback;
        this.failureListener = failureListener;
    }

    // Wraps the service binder in its interface.
    public abstract IInterface createServiceInterface(IBinder binder);

    // Features the service must offer.
    public ApiFeature[] getApiFeatures() {
        return new ApiFeature[0];
    }

    // Extras sent with the service request.
    public Bundle getGetServiceRequestExtraArgs() {
        return new Bundle();
    }

    // Minimum Google Play services version the client needs.
    public int getMinApkVersion() {
        return 0;
    }

    // Service interface descriptor.
    public abstract String getServiceDescriptor();

    // Action that starts the service.
    public abstract String getStartServiceAction();

    // Whether the service is looked up dynamically.
    public boolean getUseDynamicLookup() {
        return false;
    }

    // Binds the service; the result reaches the callback or the failure listener.
    public void connect() {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (lock) {
                    service = createServiceInterface(binder);
                }
                if (connectionCallback != null) {
                    connectionCallback.onConnected(null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    service = null;
                }
                if (connectionCallback != null) {
                    connectionCallback.onConnectionSuspended(1);
                }
            }
        };
        synchronized (lock) {
            connection = conn;
        }
        Intent intent = new Intent(getStartServiceAction()).setPackage(GMS_PACKAGE);
        // Binds directly with Context.bindService and hands the bound binder straight to
        // createServiceInterface, so getApiFeatures and getGetServiceRequestExtraArgs are never
        // sent. Play services' client binds through its own supervisor, asks the service broker
        // for the service with those extras and features, and reports onConnected only after that.
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE) && failureListener != null) {
            // 1 is SERVICE_MISSING.
            failureListener.onConnectionFailed(1);
        }
    }

    public void disconnect() {
        ServiceConnection conn;
        synchronized (lock) {
            conn = connection;
            connection = null;
            service = null;
        }
        if (conn != null) {
            context.unbindService(conn);
        }
    }

    // The connected service interface.
    public final IInterface getService() {
        synchronized (lock) {
            if (service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }
}
