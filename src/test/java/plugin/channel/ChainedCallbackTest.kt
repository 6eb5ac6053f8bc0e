/*
 * Drives ChainedCallback's constructor shapes, each a different job behind one invoke: a capped
 * string set per name in preferences, a deferred result handed on before a coroutine resumes, and
 * a migration for one error code. MutablePreferences, runBlocking and an Unconfined scope keep
 * every effect synchronous, so each can be asserted right after invoke.
 */
package plugin.channel

import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringSetPreferencesKey
import async.CancellableContinuation
import capture.UseCaseCameraRequestControl
import capture.DatabaseHolder
import core.CodedException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import prefs.PreferenceStore

class ChainedCallbackTest {
    @Test
    fun heartbeatStorageNeverReachesThirtyAndEvictsTheOldestDate() {
        val metadata = mutablePreferencesOf()
        val agent = stringSetPreferencesKey("agente")
        // 31 distinct strings go in under one key and only 29 remain, so two are gone; the test
        // checks only that the first one added is among them.
        for (day in 10..40) ChainedCallback(null, "2026-01-$day", "agente", agent).invoke(metadata)
        @Suppress("UNCHECKED_CAST")
        val dates = metadata.get(agent) as Set<String>
        // The counter is stored as a Long and matches the set's size here.
        assertEquals(29L, metadata.get(PreferenceStore.counterEntry))
        assertEquals(29, dates.size)
        assertFalse("2026-01-10" in dates)
        assertEquals("2026-01-40", metadata.get(PreferenceStore.lastKeyEntry))
    }

    @Test
    fun theSameDateUnderAnotherNameMovesThere() {
        val metadata = mutablePreferencesOf()
        ChainedCallback(null, "2026-01-01", "a", stringSetPreferencesKey("a")).invoke(metadata)
        ChainedCallback(null, "2026-01-01", "b", stringSetPreferencesKey("b")).invoke(metadata)
        // Moving leaves no empty set behind: the old name's entry is removed outright.
        assertEquals(null, metadata.get(stringSetPreferencesKey("a")))
        assertEquals(setOf("2026-01-01"), metadata.get(stringSetPreferencesKey("b")))
    }

    @Test
    fun deferredResultIsHandedOnBeforeTheCoroutineResumes() = runBlocking {
        val deferred = CompletableDeferred<Any?>("valor")
        val seen = ArrayList<Any?>()
        // invoke(null) hands the deferred's value to the callback and then resumes the coroutine
        // with Unit.
        val resumed = suspendCancellableCoroutine<Any?> { cont ->
            ChainedCallback(deferred, CancellableContinuation(cont), callbacks.Continuation { seen.add(it) }, 2).invoke(null)
        }
        assertEquals(listOf("valor"), seen)
        assertEquals(Unit, resumed)
        // A Throwable passed to invoke makes the coroutine resume with that exception instead,
        // which runCatching captures.
        val failed = runCatching {
            suspendCancellableCoroutine<Any?> { cont ->
                ChainedCallback(deferred, CancellableContinuation(cont), callbacks.Continuation { }, 2).invoke(IllegalStateException("x"))
            }
        }
        assertEquals("x", failed.exceptionOrNull()?.message)
    }

    @Test
    fun onlyCodeThreeLaunchesTheMigration() {
        // Dispatchers.Unconfined starts launched coroutines on the calling thread, so migrated can
        // be checked straight after invoke.
        val holder = DatabaseHolder(CoroutineScope(Dispatchers.Unconfined))
        val session = UseCaseCameraRequestControl()
        ChainedCallback(holder, null, null, session).invoke(CodedException("corrompido", 3))
        assertEquals(listOf(session), holder.migrated)
        // Code 1 is expected to throw NullPointerException with these arguments.
        assertThrows(NullPointerException::class.java) { ChainedCallback(holder, null, null, session).invoke(CodedException("outro", 1)) }
    }
}
