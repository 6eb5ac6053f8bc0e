// Stands in for Kotlin's closeFinally: closes, keeping a close failure as suppressed under the cause.
package util

import java.io.Closeable

object Closeables {
    @JvmStatic fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else -> try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
        }
    }
}
