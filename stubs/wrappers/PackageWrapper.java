// Stands in for Play services' PackageManagerWrapper (media3 also uses it as a codec selector): the context it reads packages through.
package wrappers;

import android.content.Context;

public final class PackageWrapper {
    public final Context context;
    public final int kind;

    public PackageWrapper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public PackageWrapper(Context context, byte kind) {
        this(context, (int) kind);
    }
}
