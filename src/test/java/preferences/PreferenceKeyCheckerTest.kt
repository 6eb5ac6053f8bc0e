/*
 * Checks when PreferenceKeyChecker reports data to migrate from the SharedPreferences file it is
 * given: its predicate must return true and the file must hold one of its keys.
 */
package preferences

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceKeyCheckerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = object : MigrateBlock {}

    /**
     * The predicate ignores its argument and returns the fixed run flag.
     */
    private fun checker(keys: Set<String>, run: Boolean) = PreferenceKeyChecker(context, "antigas", keys, { _: Any -> run }, store)

    @Test
    fun migratesOnlyWhenAskedAndAMatchingKeyIsStored() = runBlocking {
        assertEquals(false, checker(setOf("tema"), true).hasMatchingData(Unit))
        context.getSharedPreferences("antigas", Context.MODE_PRIVATE).edit().putString("tema", "escuro").commit()
        assertEquals(true, checker(setOf("tema"), true).hasMatchingData(Unit))
        assertEquals(false, checker(setOf("idioma"), true).hasMatchingData(Unit))
        assertEquals(true, checker(PreferenceKeys.ALL, true).hasMatchingData(Unit))
        // A false predicate gives false even though the stored key matches.
        assertEquals(false, checker(setOf("tema"), false).hasMatchingData(Unit))
    }
}
