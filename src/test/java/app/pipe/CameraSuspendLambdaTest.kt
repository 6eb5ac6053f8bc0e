/*
 * Runs CameraSuspendLambda in the kinds picked by its number: 13 turns camera availability
 * callbacks into a flow of id lists, 3 wraps a collector as a processor, 10 drains a queued
 * channel into it, and 16 passes one more item through a pruning queue. Everything runs on
 * runBlocking's thread, with Unconfined dispatch and an executor that runs inline, so idling the
 * main looper delivers camera changes at once.
 */
package app.pipe

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.camera2.CameraIdSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class CameraSuspendLambdaTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)

    @Test
    fun availabilityFlowEmitsIdsAsCamerasComeAndGo() = runBlocking {
        val shadow = shadowOf(manager)
        shadow.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // The executor runs each task on the calling thread, and callbacks are posted to the main
        // looper handler.
        val source = CameraIdSource({ manager }, threading.CameraThreads({ it.run() }, Handler(Looper.getMainLooper())))
        val got = mutableListOf<Any?>()
        val job = launch(Dispatchers.Unconfined) {
            // Unconfined starts collecting at once, so the first list, ["0"], is gathered before
            // camera "1" is added.
            callbackFlow<Any?> { CameraSuspendLambda(source, 13).invoke(this) }.collect { got.add(it) }
        }
        shadow.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(Looper.getMainLooper()).idle()
        shadow.removeCamera("0")
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        // Each emission is the full set of ids after a change, not just the id that changed.
        assertEquals(listOf(listOf("0"), listOf("0", "1"), listOf("1")), got)
    }

    @Test
    fun queueDrainsPendingItemsInOrder() = runBlocking {
        val got = mutableListOf<Any?>()
        // Kind 3 wraps a FlowCollector and serves as the processor that records each item.
        val process = CameraSuspendLambda(FlowCollector<Any?> { got.add(it) }, 3)
        val queue = Channel<Any?>(Channel.UNLIMITED).apply { trySend("a"); trySend("b"); trySend("c") }
        val count = AtomicInteger(3)
        // Kind 10 drains "a", "b" and "c" from the queue into the processor. The count, started at
        // the number of queued items, must end at 0.
        CameraSuspendLambda(holders.FourSlotHolder(this, process, queue, holders.ValueHolder(count)), 10).invoke(null)
        // Kind 16 hands "d" to the processor through the pruning queue, after the drained items.
        CameraSuspendLambda(camerapipe.PruningProcessingQueue(process), "d", 16).invoke(null)
        assertEquals(listOf("a", "b", "c", "d"), got)
        assertEquals(0, count.get())
    }
}
