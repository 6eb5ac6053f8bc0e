package app.camera2

import app.common.AwaitBlock
import app.core.DispatcherProvider
import app.pipe.GraphLoop
import app.request.RequestBuilder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList

class CameraScope(request: RequestBuilder, sessionId: String) : AutoCloseable {
    private val scope = CoroutineScope((request.config as DispatcherProvider).dispatcher + Job(request.job as Job))
    /**
     * CopyOnWriteArrayList lets waiters add and remove themselves while other threads iterate the
     * list.
     */
    internal val listeners = CopyOnWriteArrayList<CompletableDeferred<Any?>>()

    init {
        scope.launch(block = GraphLoop(request, sessionId, this, null, 14))
    }

    // Registers a signal and waits for it until the timeout; true if it arrived in time.
    suspend fun waitForIdle(timeoutMs: Long): Boolean {
        val signal = CompletableDeferred<Any?>()
        listeners.add(signal)
        val result = try {
            withTimeoutOrNull(timeoutMs, AwaitBlock(signal, null, 1))
        } finally {
            // Each waiter removes its own signal, even when cancelled, so finished waits do not
            // build up in the list.
            listeners.remove(signal)
        }
        return result != null
    }

    override fun close() {
        scope.cancel()
    }
}
