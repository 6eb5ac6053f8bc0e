// Stands in for camera-pipe's Deferred.propagateTo(CompletableDeferred).
package camerapipe

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
object DeferredPropagation {
    // Completes the target the way the source completes.
    @JvmStatic fun propagateTo(source: Deferred<Any?>, target: CompletableDeferred<Any?>) {
        source.invokeOnCompletion { cause ->
            if (cause != null) target.completeExceptionally(cause)
            else target.complete(source.getCompleted())
        }
    }
}
