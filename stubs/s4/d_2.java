// Stands in for an obfuscated check-failure helper (s4.d_2): j() reports the message made of its three parts.
package s4;

import android.util.Log;

public final class d_2 {
    private d_2() {}

    public static void j(String prefix, Object value, String suffix) {
        Log.e("DataStore", prefix + value + suffix);
    }
}
