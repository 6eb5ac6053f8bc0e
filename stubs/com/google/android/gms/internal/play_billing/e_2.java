// Stands in for Play services' internal binder proxy base (obfuscated): an IInterface over a remote IBinder and its descriptor.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class e_2 implements IInterface {
    public final IBinder c;
    public final String d;
    public final int kind;

    public e_2(IBinder binder, String descriptor, int kind) {
        this.c = binder;
        this.d = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return c;
    }

    // A new parcel headed with the service descriptor.
    public final Parcel a() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(d);
        return parcel;
    }

    // Sends the parcel as one oneway transaction (no reply) and recycles it.
    public final void b(int code, Parcel data) throws RemoteException {
        try {
            c.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
