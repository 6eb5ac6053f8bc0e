// Stands in for the Java-facing DataStore wrapper: the store and the flag of an edit running on this thread.
package app.pipe

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class JavaDataStorage(@JvmField val dataStore: DataStore<Preferences>) {
    @JvmField val editing = ThreadLocal<Boolean>()
}
