// Stands in for the obfuscated SavedStateHandleSupport (v0_2): the owner's SavedStateHandlesVM.
package androidx.lifecycle;

public final class v0_2 {
    private static final String VIEWMODEL_KEY = "androidx.lifecycle.internal.SavedStateHandlesVM";

    private v0_2() {}

    public static y0_2 e(l1_2 owner) {
        return (y0_2) owner.viewModels.computeIfAbsent(VIEWMODEL_KEY, k -> new y0_2());
    }
}
