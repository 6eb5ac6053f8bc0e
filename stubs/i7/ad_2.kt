// Stands in for camera-pipe's Deferred.propagateTo(CompletableDeferred) under an obfuscated name.
package i7

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
object ad_2 {
    // Completes the target the way the source completes.
    @JvmStatic fun b(source: Deferred<Any?>, target: CompletableDeferred<Any?>) {
        source.invokeOnCompletion { cause ->
            if (cause != null) target.completeExceptionally(cause)
            else target.complete(source.getCompleted())
        }
    }
}
