// Stands in for the DataStore edit block (kind 0 hands the mutable preferences to the caller's function).
package app.pipe

import androidx.datastore.preferences.core.MutablePreferences

class EditLambda(private val fn: (Any?) -> Any?, private val unused: Any?, private val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        fn(prefs)
    }
}
