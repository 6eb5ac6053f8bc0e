// Stands in for SavedStateHandleSupport: the owner's SavedStateHandlesVM.
package androidx.lifecycle;

public final class SavedStateHandleSupport {
    private static final String VIEWMODEL_KEY = "androidx.lifecycle.internal.SavedStateHandlesVM";

    private SavedStateHandleSupport() {}

    public static SavedStateHandlesVM savedStateHandlesVM(ViewModelStoreOwner owner) {
        return (SavedStateHandlesVM) owner.viewModels.computeIfAbsent(VIEWMODEL_KEY, k -> new SavedStateHandlesVM());
    }
}
