// Stands in for Play services' Wrappers: a package wrapper over the application context.
package wrappers;

import android.content.Context;

public final class Wrappers {
    private Wrappers() {}

    public static PackageWrapper forContext(Context context) {
        Context app = context.getApplicationContext();
        return new PackageWrapper(app != null ? app : context, 0);
    }
}
