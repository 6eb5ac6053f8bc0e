// Stand-in for kotlinx.coroutines' CancellableContinuation as the code calls it: hands on to a real one.
package async

import java.util.concurrent.CancellationException

class CancellableContinuation(private val delegate: kotlinx.coroutines.CancellableContinuation<Any?>) {
    fun cancel(cause: CancellationException) {
        delegate.cancel(cause)
    }

    fun resumeWithException(error: Throwable) = delegate.resumeWith(Result.failure(error))

    fun resume(value: Any?) = delegate.resumeWith(Result.success(value))
}
