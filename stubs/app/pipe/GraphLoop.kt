// Stands in for camera-pipe's graph loop suspend lambda (kind 14): runs queued work and signals idle waiters.
package app.pipe

import app.camera2.CameraScope
import app.request.RequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class GraphLoop(
    private val request: Any?,
    private val sessionId: Any?,
    private val owner: Any?,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 14) { "GraphLoop kind $kind" }
        val queue = (request as RequestBuilder).queue
        val cameraScope = owner as CameraScope
        while (scope.isActive) {
            val work = queue.tryReceive().getOrNull()
            if (work != null) {
                work()
                continue
            }
            // Nothing queued: every waiter registered so far sees the graph idle.
            for (signal in cameraScope.listeners) signal.complete(Unit)
            delay(IDLE_POLL_MS)
        }
    }

    private companion object {
        const val IDLE_POLL_MS = 5L
    }
}
