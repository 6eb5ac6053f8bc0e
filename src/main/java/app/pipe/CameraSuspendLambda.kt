/*
 * Dispatches on a case number fixed at construction to one of sixteen numbered bodies or a default
 * body. The bodies guard nested DataStore edits, forward flows into collectors and receivers,
 * check a camera session feature combination, and propagate deferred results. Others register
 * camera availability callbacks until their producer scope closes, route camera requests to a
 * handler, and drain queued elements. The `receiver` and `captured` values stay fixed per
 * instance, while `value` changes with each call. Case 10 and the default body call another
 * `CameraSuspendLambda` taken from their holders, so instances chain into one another.
 */
package app.pipe

import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import androidx.datastore.preferences.core.edit
import camerapipe.CameraPipe
import camerapipe.CameraPipeLog
import camerapipe.DeferredPropagation
import camerapipe.FeatureCombinationQuery
import camerapipe.FeatureCombinationQueryImpl
import camerapipe.FeatureQueryResult
import camerapipe.GraphState
import camerapipe.PruningProcessingQueue
import camerapipe.SessionConfigHolder
import camerapipe.StreamFormatNames
import flow.CallbackFlowBuilder
import flow.ForwardingCollector
import functions.ElementForwarder
import functions.ElementReceiver
import functions.ValueReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.util.UnregisterAvailabilityCallback
import holders.FourSlotHolder
import holders.ValueHolder
import storage.StoreState
import storage.StoreStateHolder
import app.camera2.a3_2
import app.camera2.b3_2
import app.camera2.c3_2
import app.camera2.d3_2
import app.camera2.CameraRequest
import app.camera2.CameraListCallback
import app.camera2.CameraAvailabilityMonitor
import app.camera2.StateReceiver
import app.camera2.CameraIdSource
import app.camera2.AvailableCamerasCallback
import app.camera2.CameraRequestHandler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Several suspend lambdas sharing one class; [caseId] selects the body that runs.
 * [receiver] and [captured] hold the values each body closes over.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class)
class CameraSuspendLambda(
    private val receiver: Any?,
    private val captured: Any?,
    private val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves `receiver` null, so this constructor fits only cases whose body never reads it: 1 to
     * 3, 7 and 9 to 14. Cases 0, 4, 5, 6, 8, 15 and the default body would fail their cast on
     * null.
     */
    constructor(captured: Any?, caseId: Int) : this(null, captured, caseId)

    /**
     * Binds the block and group to case 8, which passes the group's `value` to the block.
     */
    constructor(block: suspend (Any?) -> Any?, group: ValueHolder) : this(block, group, 8)

    /**
     * Binds the block and deferred to case 6, which hands the block's result to `DeferredPropagation.propagateTo` with the
     * deferred.
     */
    constructor(block: suspend () -> Any?, deferred: CompletableDeferred<Any?>) : this(block, deferred, 6)

    /**
     * What `value` means depends on the case: a producer scope for 1 and 11 to 13, a collector for
     * 2, an element for 3, a store state for 9 and a request for 14. Case 0 returns the edit's
     * result, case 5 returns a Boolean and case 8 returns the block's result; every other case
     * returns Unit.
     */
    override suspend fun invoke(value: Any?): Any? {
        return when (this.caseId) {
            0 -> {
                val storage = this.receiver as JavaDataStorage
                val threadLocal = storage.editing
                // The thread-local flag marks an edit that is already running on this thread.
                check(threadLocal.get() != true) {
                    "Don't call JavaDataStorage.edit() from within an existing edit() " +
                            "callback.\n" +
                            "This causes deadlocks, and is generally indicative of a code smell.\n" +
                            "Instead, either pass around the initial `MutablePreferences` " +
                            "instance, or don't do everything in a single callback. "
                }
                // The flag is set only after the check passes, so a nested call on this thread
                // fails before DataStore is touched.
                threadLocal.set(true)
                try {
                    // The caller's transform is wrapped as an `EditLambda` with case 0, and the
                    // value this `try` yields becomes the result of `invoke`.
                    storage.dataStore.edit(EditLambda(this.captured as (Any?) -> Any?, null, 0))
                } finally {
                    // Clearing the flag in `finally` means a failed edit does not leave this
                    // thread refusing every later edit.
                    threadLocal.set(false)
                }
            }

            // Lets the callback flow builder fill the producer scope it receives.
            1 -> {
                (this.captured as CallbackFlowBuilder).collectTo(value as ProducerScope<Any?>)
                Unit
            }

            // Runs the flow's body against the given collector.
            2 -> {
                (this.captured as AbstractFlow<Any?>).collectSafely(value as FlowCollector<Any?>)
                Unit
            }

            3 -> {
                (this.captured as FlowCollector<Any?>).emit(value)
                Unit
            }

            4 -> {
                // Suspends until the receiver flow completes, handing each element through a mode
                // 1 `ForwardingCollector` to the captured receiver.
                val flow = this.receiver as Flow<Any?>
                flow.collect(ForwardingCollector(1, this.captured as ValueReceiver))
                Unit
            }

            5 -> {
                val pipe = (this.receiver as FeatureCombinationQueryImpl).cameraPipe as CameraPipe
                val sessionConfig = (this.captured as SessionConfigHolder).config
                // The graph state is read under the pipe lock after confirming the pipe is open. A
                // closed pipe throws `IllegalStateException`, and the query itself runs outside
                // the lock.
                val session: FeatureCombinationQuery? = synchronized(pipe.lock) {
                    check(!pipe.closed)
                    (pipe.graph.state.get() as GraphState).session
                }
                // A graph with no session fails here with `IllegalStateException` before any query
                // is made.
                val result = checkNotNull(session).query(sessionConfig) as FeatureQueryResult
                val holder = this.captured as SessionConfigHolder
                val status = result.status
                // The per-stream descriptions are built only when debug logging is on for this
                // tag.
                if (CameraPipeLog.isDebugEnabled("CXCP")) {
                    // Yields a list of lists: one inner list per stream, holding one string per
                    // output.
                    val streams = holder.config.streams.map { stream ->
                        stream.outputs.map { output ->
                            "size=" + output.size + ", format=" + StreamFormatNames.nameOf(output.format) + ", dynamicRangeProfile" +
                                    output.dynamicRangeProfile
                        }
                    }
                    // Codes 1 and 2 get names, and any other code such as 0 logs as UNKNOWN.
                    val statusName = when (status) {
                        1 -> "SUPPORTED"
                        2 -> "UNSUPPORTED"
                        else -> "UNKNOWN"
                    }
                    Log.d(
                        "CXCP",
                        "FeatureCombinationQueryImpl#isSupported: result = $statusName for sessionParameters = ${holder.config.sessionParameters} and streams = $streams",
                    )
                }
                // Only status 1 counts as supported, so UNKNOWN yields false; for example, status
                // 0 returns false.
                result.status == 1
            }

            6 -> {
                // The block runs in this coroutine, and its result must be a `Deferred` whose
                // outcome is carried into the captured `CompletableDeferred`.
                val result = (this.receiver as suspend () -> Any?).invoke()
                DeferredPropagation.propagateTo(result as Deferred<Any?>, this.captured as CompletableDeferred<Any?>)
                Unit
            }

            7 -> {
                ElementForwarder.forwardEach(this.captured as List<Any?>, value as ElementReceiver)
                Unit
            }

            8 -> {
                // The holder's value is read at call time, not at construction.
                val input = (this.captured as ValueHolder).value
                (this.receiver as suspend (Any?) -> Any?).invoke(input)
            }

            9 -> {
                // Replaces the holder's state with the state passed in.
                StoreStateHolder.setState(this.captured as StoreStateHolder, value as StoreState)
                Unit
            }

            10 -> {
                val slots = this.captured as FourSlotHolder
                // On entry the pending count must be positive, so a count of zero fails this
                // check.
                check(((slots.fourth as holders.ValueHolder).value as AtomicInteger).get() > 0)
                // Processes one queued element per pending count until the count drops to zero.
                do {
                    (slots.first as CoroutineScope).coroutineContext.ensureActive()
                    // Each iteration checks for cancellation first, so cancelling the scope stops
                    // draining between elements. `getOrThrow` throws if the channel is empty, so
                    // the count must never exceed the number of queued elements. For example, a
                    // count of 3 processes three elements as it drops 3→2→1→0, and increments made
                    // while draining keep the loop going.
                    val process = slots.second as CameraSuspendLambda
                    val element = (slots.third as Channel<Any?>).tryReceive().getOrThrow()
                    process.invoke(element)
                } while (((slots.fourth as holders.ValueHolder).value as AtomicInteger).decrementAndGet() != 0)
                Unit
            }

            11 -> {
                val slots = this.captured as FourSlotHolder
                val threads = slots.second as threading.CameraThreads
                val scope = value as ProducerScope<Any?>
                val callback = AvailableCamerasCallback(scope)
                val cameraManager = (slots.first as inject.ValueProvider).get() as CameraManager
                // API 28 and later use the executor overload, while older versions deliver
                // callbacks on the handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val executor = threads.executor.value
                    cameraManager.registerAvailabilityCallback(executor, callback)
                } else {
                    cameraManager.registerAvailabilityCallback(callback, threads.getHandler())
                }
                // Suspends until the flow's channel closes or its collector cancels, then
                // unregisters the callback, so registration lasts exactly as long as collection.
                scope.awaitClose(UnregisterAvailabilityCallback(2, cameraManager, callback))
                Unit
            }

            12 -> {
                val monitor = this.captured as CameraAvailabilityMonitor
                val threads = monitor.threads
                val scope = value as ProducerScope<Any?>
                val callback = CameraListCallback(scope, monitor)
                val cameraManager = monitor.cameraManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Same pattern as case 11, but the monitor supplies the executor and manager
                    // and is passed to the unregister action.
                    cameraManager.registerAvailabilityCallback(threads.cameraExecutor, callback)
                } else {
                    cameraManager.registerAvailabilityCallback(callback, threads.getHandler())
                }
                scope.awaitClose(UnregisterAvailabilityCallback(3, monitor, callback))
                Unit
            }

            13 -> {
                val source = this.captured as CameraIdSource
                val scope = value as ProducerScope<Any?>
                val callback = CameraListCallback(source, scope)
                val cameraManager = source.cameraManagerProvider.get() as CameraManager
                // Uses only the handler overload whatever the SDK level. Registration comes before
                // the ID snapshot, so changes after the snapshot arrive through the callback.
                cameraManager.registerAvailabilityCallback(callback, source.threads.getHandler())
                // The cached IDs are preferred; if both they and `currentIds()` are null, nothing is sent
                // before later callbacks.
                val cached = synchronized(source.lock) {
                    source.cachedIds
                }
                if (cached != null) {
                    CameraIdSource.send(scope, cached)
                } else {
                    val cameraIds = source.currentIds()
                    if (cameraIds != null) {
                        CameraIdSource.send(scope, cameraIds)
                    }
                }
                scope.awaitClose(UnregisterAvailabilityCallback(4, cameraManager, callback))
                Unit
            }

            14 -> {
                val event = value as CameraRequest
                val handler = this.captured as CameraRequestHandler
                // Each known subtype goes to its matching `handle` overload, and any other
                // `CameraRequest` throws `NoWhenBranchMatchedException`.
                when (event) {
                    is d3_2 -> handler.handle(event)
                    is a3_2 -> handler.handle(event)
                    is c3_2 -> handler.handle(event)
                    is b3_2 -> handler.handle(event)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            15 -> {
                // Same as case 4, but uses mode 4 and a `StateReceiver`.
                val flow = this.receiver as Flow<Any?>
                flow.collect(ForwardingCollector(4, this.captured as StateReceiver))
                Unit
            }

            else -> {
                // Runs for any case number outside 0 to 15. Here `captured` is the queued element
                // and `receiver` is the queue that owns the processing lambda.
                val element = this.captured
                Log.d("CXCP", "PruningProcessingQueue: Processing $element")
                // The element is handed to the queue's own processing lambda, which may be another
                // instance of this class.
                val process = (this.receiver as PruningProcessingQueue).process as CameraSuspendLambda
                process.invoke(element)
                Unit
            }
        }
    }
}
