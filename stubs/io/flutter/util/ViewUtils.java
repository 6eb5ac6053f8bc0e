// Stands in for Flutter embedding's io.flutter.util.ViewUtils: view-tree visiting helpers.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {}

    public interface ViewVisitor {
        boolean run(View view);
    }

    // True when view is an instance of one of the classes.
    public static boolean isInstanceOfAny(Class[] classes, View view) {
        for (Class c : classes) {
            if (c.isInstance(view)) return true;
        }
        return false;
    }

}
