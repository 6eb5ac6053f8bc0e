// Stands in for CoroutineContext.plus under an obfuscated name.
package i7

import kotlin.coroutines.CoroutineContext

object kc_2 {
    @JvmStatic fun c(a: CoroutineContext, b: CoroutineContext): CoroutineContext = a + b
}
