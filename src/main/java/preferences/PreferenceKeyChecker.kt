/*
 * Reports whether a data model has matching stored preferences. The suspend predicate must yield
 * true. After that, the named private SharedPreferences file must hold any entry when all keys are
 * wanted, or at least one listed key otherwise.
 */
package preferences

import android.content.Context

class PreferenceKeyChecker(
    private val context: Context,
    private val prefsName: String,
    keys: Set<String>,
    private val predicate: suspend (Any) -> Any,
    private val store: MigrateBlock,
) {
    /**
     * Opened lazily, so getSharedPreferences runs only after the predicate first passes.
     */
    private val preferences = lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    // A null key set means any stored preference counts.
    private val keys = if (keys === PreferenceKeys.ALL) null else keys.toMutableSet()

    suspend fun hasMatchingData(dataModel: Any): Boolean {
        val persisted = predicate(dataModel) as Boolean
        if (!persisted) return false

        return if (keys === null) {
            preferences.value.all.isNotEmpty()
        } else {
            val prefs = preferences.value
            keys.any(prefs::contains)
        }
    }
}
