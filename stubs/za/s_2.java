// Stands in for an obfuscated holder (za.s_2) of the Context (X) the camera service is read from.
package za;

import android.content.Context;

public class s_2 {
    public final Context X;

    public s_2(Context context) {
        this.X = context;
    }
}
