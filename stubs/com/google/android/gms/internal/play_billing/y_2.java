// Stands in for Play Billing's helper class (obfuscated): billing log lines and request/response bundle fields.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class y_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    private y_2() {}

    // Puts the client's identity and its connection timeout into a request bundle.
    public static void b(Bundle bundle, String clientName, String clientVersion, long connectTimeoutMillis) {
        bundle.putString("clientName", clientName);
        bundle.putString("clientVersion", clientVersion);
        bundle.putLong("connectTimeoutMillis", connectTimeoutMillis);
    }

    // The response code of a service reply: 6 (error) without a bundle, 0 (ok) when absent.
    public static int c(Bundle bundle) {
        if (bundle == null) {
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String d(Bundle bundle) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
