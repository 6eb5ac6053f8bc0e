package app.camera2

import app.common.AwaitBlock
import app.core.DispatcherProvider
import app.pipe.PipeJob
import app.request.RequestBuilder
import gc.b0_2
import gc.b1_2
import gc.o_2
import gc.v1_2
import i7.kc_2
import java.util.concurrent.CopyOnWriteArrayList

class CameraScope(request: RequestBuilder, sessionId: String) : AutoCloseable {
    private val scope = b0_2.b(kc_2.c((request.config as DispatcherProvider).dispatcher, v1_2(request.job as b1_2)))
    /**
     * CopyOnWriteArrayList lets waiters add and remove themselves while other threads iterate the
     * list.
     */
    internal val listeners = CopyOnWriteArrayList<o_2>()

    init {
        b0_2.r(scope, null, null, PipeJob(request, sessionId, this, null, 14), 3)
    }

    // Registers a signal and waits for it until the timeout; true if it arrived in time.
    suspend fun waitForIdle(timeoutMs: Long): Boolean {
        val signal = o_2()
        listeners.add(signal)
        val result = try {
            b0_2.B(timeoutMs, AwaitBlock(signal, null, 1))
        } finally {
            // Each waiter removes its own signal, even when cancelled, so finished waits do not
            // build up in the list.
            listeners.remove(signal)
        }
        return result != null
    }

    override fun close() {
        b0_2.f(scope)
    }
}
