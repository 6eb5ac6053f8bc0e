// Stand-in for a store whose database is migrated in the background once opening it fails with code 3.
package capture

import kotlinx.coroutines.CoroutineScope

class DatabaseHolder(scope: CoroutineScope) {
    class Database(@JvmField val scope: CoroutineScope)

    @JvmField val database = Database(scope)

    /** The sessions migrated so far, in order. */
    val migrated = ArrayList<UseCaseCameraRequestControl>()

    fun migrate(session: UseCaseCameraRequestControl) {
        synchronized(migrated) { migrated.add(session) }
    }
}
