// Stands in for Play services' BaseGmsClient (obfuscated): binds the service whose start action is j() in Google Play services and wraps its binder with a().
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
import client.PruningContext;
import features.ApiFeature;

public abstract class a_2 {
    public static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final PruningContext settings;
    public final ConnectionCallback connectionCallback;
    public final ConnectionFailureListener failureListener;
    private final Object lock = new Object();
    private IInterface service;
    private ServiceConnection connection;

    public a_2(Context context, Looper looper, int serviceId, PruningContext settings,
            ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallback = connectionCallback;
        this.failureListener = failureListener;
    }

    // Wraps the service binder in its interface.
    public abstract IInterface a(IBinder binder);

    // Features the service must offer.
    public ApiFeature[] d() {
        return new ApiFeature[0];
    }

    // Extras sent with the service request.
    public Bundle e() {
        return new Bundle();
    }

    // Minimum Google Play services version the client needs.
    public int f() {
        return 0;
    }

    // Service interface descriptor.
    public abstract String i();

    // Action that starts the service.
    public abstract String j();

    // Whether the service is looked up dynamically.
    public boolean k() {
        return false;
    }

    // Binds the service; the result reaches the callback or the failure listener.
    public void connect() {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (lock) {
                    service = a(binder);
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
        Intent intent = new Intent(j()).setPackage(GMS_PACKAGE);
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
    public final IInterface h() {
        synchronized (lock) {
            if (service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }

    public final IInterface getService() {
        return h();
    }
}
