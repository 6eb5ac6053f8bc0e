// Stands in for kotlinx.coroutines' scope and builder functions (CoroutineScope, launch, withTimeoutOrNull, cancel) under an obfuscated name.
package gc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object b0_2 {
    @JvmStatic fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    // launch$default: bit 1 of mask = default context, bit 2 = default start.
    @JvmStatic fun r(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start, block)

    suspend fun B(timeMillis: Long, block: suspend CoroutineScope.() -> Any?): Any? = withTimeoutOrNull(timeMillis, block)

    @JvmStatic fun f(scope: CoroutineScope) = scope.cancel()
}
