package androidx.lifecycle

import android.os.Bundle

/**
 * Saves the states of the saved state handles held for the given owner and restores their
 * [Bundle] from the registry. Do not use this class directly.
 */
class SavedStateHandlesProvider(
    @JvmField val registry: savedstate.SavedStateRegistry,
    viewModel: ViewModelStoreOwner
) : savedstate.SavedStateProvider {
    @JvmField var restored = false
    @JvmField var bundle: Bundle? = null
    @JvmField val handles: Lazy<Any?>
    /**
     * Copies any restored bundle not yet consumed, then adds each handle's state under its key;
     * empty states are left out.
     */
    override fun saveState(): Bundle {
        val res = Bundle()
        bundle?.let {
            res.putAll(it)
        }
        for ((key, savedStateHandle) in (handles.value as SavedStateHandlesVM).handles) {
            val savedState: Bundle = savedStateHandle.savedStateProvider.saveState()
            if (savedState != Bundle.EMPTY) {
                res.putBundle(key, savedState)
            }
        }
        // Cleared so that a later restoreState reads from the registry again.
        restored = false
        return res
    }

    fun restoreState() {
        if (restored) {
            // SavedStateHandlesProvider already restored from the Bundle,
            // so skip the restore logic so we don't overwrite the saved values
            // inside those SavedStateHandles
            return
        }
        val restoredState = registry.consumeRestoredStateForKey(
            SAVED_STATE_KEY
        )
        // Entries from the registry overwrite same-key entries already in bundle, because they are
        // added last.
        val result = Bundle()
        bundle?.let { result.putAll(it) }
        if (restoredState != null) {
            result.putAll(restoredState)
        }
        bundle = result

        // this will force handles to be initialized
        restored = true
        // Reading the lazy value runs LibraryLambdas kind 0 with the view model once; later reads reuse it.
        handles.value
    }

    companion object {
        private const val SAVED_STATE_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }

    init {
        handles = lazy(LibraryLambdas(0, viewModel))
    }
}
