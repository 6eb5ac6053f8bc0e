// Stands in for a camera-pipe suspend block (kind 1 awaits the given signal).
package app.common

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class AwaitBlock(private val a: Any?, private val b: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(kind == 1) { "AwaitBlock kind $kind" }
        return (a as CompletableDeferred<*>).await() ?: Unit
    }
}
