// Stands in for camera-pipe's Deferred.propagateTo(CompletableDeferred) under an obfuscated name.
package i7

import gc.e0_2
import gc.o_2
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
object ad_2 {
    // Completes the target the way the source completes.
    @JvmStatic fun b(source: e0_2, target: o_2) {
        source.invokeOnCompletion { cause ->
            if (cause != null) target.completeExceptionally(cause)
            else target.complete(source.getCompleted())
        }
    }
}
