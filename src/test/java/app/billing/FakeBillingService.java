/*
 * Answers the b_2 proxy's requests in-process. onTransact records the transaction code and package
 * name and, when answer is set, sends answer back to the request's callback binder, or throws
 * failure instead. Tests set answer or failure before a run and read code and packageName after
 * it.
 */
package app.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.i3_2;

import io.flutter.plugins.inapppurchase.f_2;

import java.util.ArrayList;
import java.util.List;

/** The test's own billing service: records the request and answers the callback with {@link #answer}. */
final class FakeBillingService extends Binder {
    int code = -1;
    String packageName;
    Bundle answer;
    RemoteException failure;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // failure is thrown before anything is read, so code and packageName keep their earlier
        // values.
        if (failure != null) throw failure;
        // Reads follow the order the proxy writes: interface token, package name, a bundle that is
        // read and dropped, then the callback binder.
        data.enforceInterface(b_2.DESCRIPTOR);
        this.code = code;
        packageName = data.readString();
        data.readBundle(getClass().getClassLoader());
        IBinder callback = data.readStrongBinder();
        if (answer != null) {
            Parcel out = Parcel.obtain();
            out.writeBundle(answer);
            // The answer goes back one-way as the callback's first transaction; with answer null
            // the callback is never called.
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, out, null, IBinder.FLAG_ONEWAY);
            out.recycle();
        }
        return true;
    }

    static Bundle bundle(Object... keyValues) {
        Bundle b = new Bundle();
        // Arguments come as key, value pairs: Integer values become ints and any other value is
        // cast to String, so bundle("RESPONSE_CODE", 1) puts int 1. An odd count fails on the
        // missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Integer) b.putInt((String) keyValues[i], (Integer) v);
            else b.putString((String) keyValues[i], (String) v);
        }
        return b;
    }

    /** Records what reaches the plugin's listener and the client's failure reports. */
    static final class Listener implements f_2, BillingReporter {
        String method;
        BillingResult result;
        Object value;
        final List<i3_2> causes = new ArrayList<>();
        final List<Integer> reportedCodes = new ArrayList<>();

        /**
         * Each callback overwrites method, result and value, so only the last one is visible,
         * while causes and reportedCodes keep every report in order.
         */
        private void got(String m, BillingResult r, Object v) {
            method = m;
            result = r;
            value = v;
        }

        @Override public void b(BillingResult r) { got("b", r, null); }
        @Override public void c(BillingResult r, ExternalTransactionTokenHolder t) { got("c", r, t); }
        @Override public void d(BillingResult r) { got("d", r, null); }
        @Override public void e(BillingResult r, CountryCodeHolder c) { got("e", r, c); }
        @Override public void g(ResponseResult r) { got("g", null, r); }

        @Override
        public void report(i3_2 cause, BillingResult r, Exception e) {
            causes.add(cause);
            reportedCodes.add(r.responseCode);
        }
    }
}
