// Stands in for an obfuscated helper (d0.s1_2) built on a Context.
package d0;

import android.content.Context;

public class s1_2 {
    public final Context context;

    public s1_2(Context context) {
        this.context = context;
    }
}
