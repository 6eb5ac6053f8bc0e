// Stands in for Play Billing's in-app billing service proxy (obfuscated): each request is a oneway call carrying the package, the request bundle and a callback binder.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends e_2 implements d_2 {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final int GET_BILLING_CONFIG = 1;
    public static final int IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE = 2;
    public static final int CREATE_ALTERNATIVE_BILLING_ONLY_REPORTING_DETAILS = 3;
    public static final int SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG = 4;
    public static final int SHOW_IN_APP_MESSAGES = 5;

    public b_2(IBinder binder) {
        super(binder, DESCRIPTOR, 0);
    }

    public final void s(String packageName, Bundle params, IBinder callback) throws RemoteException {
        send(CREATE_ALTERNATIVE_BILLING_ONLY_REPORTING_DETAILS, packageName, params, callback);
    }

    public final void t(String packageName, Bundle params, IBinder callback) throws RemoteException {
        send(SHOW_ALTERNATIVE_BILLING_ONLY_DIALOG, packageName, params, callback);
    }

    public final void u(String packageName, Bundle params, IBinder callback) throws RemoteException {
        send(GET_BILLING_CONFIG, packageName, params, callback);
    }

    public final void v(String packageName, Bundle params, IBinder callback) throws RemoteException {
        send(IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE, packageName, params, callback);
    }

    public final void w(String packageName, Bundle params, IBinder callback) throws RemoteException {
        send(SHOW_IN_APP_MESSAGES, packageName, params, callback);
    }

    private void send(int code, String packageName, Bundle params, IBinder callback) throws RemoteException {
        Parcel data = a();
        data.writeString(packageName);
        data.writeBundle(params);
        data.writeStrongBinder(callback);
        b(code, data);
    }
}
