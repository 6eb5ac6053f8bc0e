/*
 * Runs many unrelated background jobs through one Runnable, picked by type, with param as the
 * object each job acts on. The jobs include posting a pending LiveData value, refreshing Room
 * table invalidation, draining a sequential executor queue, resetting zoom, force-releasing a wake
 * lock, failing RPC and billing calls on timeout, and looping over a task runner. run() casts
 * param to the type its branch expects, so each type must be built with a matching param.
 * invalidatedTableIds and drainQueue are helpers for types 1 and 5 and read the same param.
 */
package androidx.lifecycle

import android.database.sqlite.SQLiteException
import android.os.Handler
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.android.gms.internal.play_billing.i3_2
import holders.MultiRoleHolder
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import scheduling.TaskLogger
import scheduling.TaskRunner
import zoom.AutoZoom
import zoom.ZoomReason

class LibraryRunnables : Runnable {
    @JvmField val type: Int
    @JvmField val param: Any?

    constructor(outer: playservices.ApiManager?, task: x5.j0_2?) {
        // Type is fixed at 14 and task is kept; outer is only null-checked, never stored.
        this.type = 14
        Objects.requireNonNull(outer)
        this.param = task
    }

    constructor(type: Int, param: Any?) {
        this.type = type
        this.param = param
    }

    /**
     * connection is null-checked and stored; type 13 later reports a connection failure to it.
     */
    constructor(connection: playservices.ClientConnection?) {
        this.type = 13
        Objects.requireNonNull(connection)
        this.param = connection
    }

    /** Reads the ids of the invalidated tables and resets their invalidation flags. */
    fun invalidatedTableIds(): Set<Int> {
        // Reads column 0 of every logged row with invalidated = 1 into a set, so duplicate ids
        // collapse into one.
        val tracker = param as androidx.room.TableInvalidationTracker
        val invalidatedIds = buildSet {
            tracker.database.query(
                SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // The cleanup statement runs only when at least one table was invalidated.
        if (!invalidatedIds.isEmpty()) {
            // checkNotNull throws IllegalStateException if there is no cleanup statement; type 1
            // catches that and treats it as an empty set.
            checkNotNull(tracker.cleanupStatement)
            val statement = requireNotNull(tracker.cleanupStatement)
            statement.executeUpdateDelete()
        }
        return invalidatedIds
    }

    /** Runs the queued tasks one after another until the queue is empty. */
    fun drainQueue() {
        val executor = param as executors.SequentialExecutor
        // hasSetRunning stays true after the first pass, so later passes only poll.
        // interruptedDuringTask gathers interrupts across all tasks run in this drain.
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val task = synchronized(executor.queue) {
                    // Only the first pass claims RUNNING; if another drain already holds it, this
                    // one returns without touching the queue.
                    if (!hasSetRunning) {
                        if (executor.workerRunningState == executors.WorkerRunningState.RUNNING) {
                            return
                        }
                        // workerRunCount rises once for each drain that claims the worker, not
                        // once for each task.
                        executor.workerRunCount += 1L
                        executor.workerRunningState = executors.WorkerRunningState.RUNNING
                        hasSetRunning = true
                    }
                    // The poll, the empty check and the switch to IDLE share one lock, so the
                    // queue cannot gain a task between them unseen.
                    val next = executor.queue.poll()
                    if (next == null) {
                        executor.workerRunningState = executors.WorkerRunningState.IDLE
                        return
                    }
                    next
                }
                // Thread.interrupted clears the flag so one task's interrupt does not reach the
                // next; it is set again in finally.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    // Tasks run outside the queue lock, so new tasks can be queued while one runs,
                    // and the next poll picks them up.
                    task.run()
                } catch (e: RuntimeException) {
                    // A RuntimeException is logged and the loop goes on to the next task; an Error
                    // leaves the loop and is handled by type 5 in run().
                    camerapipe.CameraPipeLog.error("SequentialExecutor", "Exception while executing runnable " + task, e)
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                val liveData = param as PostingLiveData
                // The pending value is taken and reset to PostingLiveData.NOT_SET under the lock, then delivered
                // outside it.
                val pendingValue = synchronized(liveData.dataLock) {
                    val value = liveData.pendingData
                    liveData.pendingData = PostingLiveData.NOT_SET
                    value
                }
                // setValue runs without dataLock, so a post made during delivery only replaces
                // pendingData again.
                liveData.setValue(pendingValue)
            }

            1 -> {
                var synchronizedSet: Set<Int>
                val tracker = param as androidx.room.TableInvalidationTracker
                // The close lock stays held while tables are read, so the database is not closed
                // mid-read.
                val lock = tracker.database.`getCloseLock$room_runtime_release`()
                lock.lock()
                try {
                    // compareAndSet clears the pending flag, so only one run consumes a given
                    // invalidation.
                    if (tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false)) {
                        // If a transaction is already open, the refresh is skipped even though
                        // compareAndSet has already cleared the pending flag. The return still
                        // passes through finally, so the close lock is released.
                        if (tracker.database.inTransaction()) {
                            return
                        }
                        // The invalidated ids are read and the cleanup update is run in one write
                        // transaction, so both commit together.
                        val database = (tracker.database.getOpenHelper() as sqlite.FrameworkOpenHelper).writableSupportDatabase()
                        database.beginTransaction()
                        try {
                            synchronizedSet = invalidatedTableIds()
                            // Marked successful only if the read returns without throwing; ended either way.
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } else {
                        // Nothing is done when initialization fails or no refresh is pending.
                        return
                    }
                } catch (ex: IllegalStateException) {
                    Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        ex
                    )
                    // A closed or failing database gives an empty set, so no observer is called.
                    synchronizedSet = emptySet()
                } catch (ex: SQLiteException) {
                    Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        ex
                    )
                    synchronizedSet = emptySet()
                } finally {
                    lock.unlock()
                }
                // Observers are notified after the close lock is released, while holding the
                // monitor of tracker.observerMap.
                if (!synchronizedSet.isEmpty()) {
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            // Every observer receives the same set instance holding all the
                            // changed ids.
                            entry.value.notifyByTableIds(synchronizedSet)
                        }
                    }
                }
            }

            2 -> (param as scheduling.ScheduledStep).runStep()
            3 -> {
                val autoZoom = param as AutoZoom
                synchronized(autoZoom.lock) {
                    if (autoZoom.state == 2 && !autoZoom.paused.get()) {
                        // Example: with resetDelaySeconds 5, a zoom of 2.0 last changed 6 seconds
                        // ago is reset to 1, while at 4 seconds it is left alone.
                        val future = autoZoom.resetFuture
                        // Zoom resets to 1 only when state is 2, not paused, the future is live,
                        // zoom exceeds 1 and the reset delay has passed since the last zoom.
                        if (future != null && !future.isCancelled && (autoZoom.zoom > 1.0f && autoZoom.secondsSinceLastZoom() >= autoZoom.options.resetDelaySeconds)) {
                            AutoZoom.logger.d("AutoZoom", "Reset zoom = 1")
                            autoZoom.setZoom(1.0f, ZoomReason.SCANNER_AUTO_ZOOM_AUTO_RESET, null)
                        }
                    }
                }
            }

            4 -> {
                val owner = param as MultiRoleHolder
                // tertiary holds the one-shot runnable and primary the Handler it was posted to;
                // both are cast again on every run.
                val mResetUiMagnifier = owner.tertiary as executors.OneShotRunnable
                // getAndSet(null) lets only one caller remove the callbacks.
                if (mResetUiMagnifier.body.getAndSet(null) != null) {
                    val mUiHandler: Handler = owner.primary as Handler
                    // removeCallbacks drops any pending post of this runnable, so it will not run
                    // later.
                    mUiHandler.removeCallbacks(mResetUiMagnifier)
                }
            }

            5 -> {
                try {
                    this.drainQueue()
                } catch (th: Error) {
                    // An Error leaves RUNNING set, so it is reset to IDLE before rethrowing,
                    // letting a later drain start.
                    synchronized((param as executors.SequentialExecutor).queue) {
                        (param as executors.SequentialExecutor).workerRunningState = executors.WorkerRunningState.IDLE
                    }
                    throw th
                }
            }

            6 -> {
                (param as playservices.TaskFuture).cancel(true)
            }

            // Both references are cleared so the holder no longer keeps them reachable.
            7 -> {
                (param as holders.ClearableRefs).second = null
                (param as holders.ClearableRefs).first = null
            }

            8 -> {
                val wakeLock = param as playservices.WakeLock
                synchronized(wakeLock.lock) {
                    // Still held after release: holdCount is set to 1 and releaseAll is called.
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.release()
                        if (!wakeLock.isHeld()) {
                            return
                        }
                        wakeLock.holdCount = 1
                        wakeLock.releaseAll()
                    }
                }
            }

            9 -> {
                val timeoutError: IOException = IOException("TIMEOUT")
                if ((param as playservices.PendingRpc).fail(timeoutError)) {
                    // Logged only when fail accepts the timeout error.
                    Log.w("Rpc", "No response")
                }
            }

            10 -> {
                val owner = param as playservices.CallbackHolder
                // onTimeout runs while holding owner.lock, and nothing happens when callback is
                // null.
                synchronized(owner.lock) {
                    (owner.callback as playservices.TimeoutCallback?)?.onTimeout()
                }
            }

            11 -> {
                (param as playservices.ApiClientHolder).resumeQueued()
            }

            12 -> {
                val serviceBroker: playservices.ApiClientHolder = (param as holders.ValueHolder).value as playservices.ApiClientHolder
                val name: String = serviceBroker.client.javaClass.name
                serviceBroker.client.disconnect(
                    name + " disconnecting because it was signed out."
                )
            }

            13 -> {
                // A fresh ConnectionResult with code 4 and null other fields is built on each run
                // and passed to the failure listener.
                val inviteFailure = playservices.ConnectionResult(4, null, null)
                (param as playservices.ClientConnection).failureListener.onConnectionFailed(inviteFailure)
            }

            14 -> {
                throw NullPointerException()
            }

            15 -> {
                // Runs the queued tasks, rescheduling itself on the executor when a task fails.
                while (true) {
                    // The runner's monitor is held only while waiting for a task; the task itself
                    // runs outside it.
                    val runner = param as TaskRunner
                    // A null task ends the loop.
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    // !! throws if the task has no queue; every task taken from the runner is
                    // expected to have one.
                    val queue = task.queue!!
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        TaskLogger.log(task, queue, "starting")
                    } else {
                        // -1 is never read, because elapsed time is computed only when loggable.
                        startNanos = -1L
                    }
                    try {
                        TaskRunner.runTask(runner, task)
                    } catch (e: Throwable) {
                        // On failure, this same Runnable is given to the executor again before the
                        // throwable is rethrown, so the remaining tasks keep being run while this
                        // run unwinds.
                        try {
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            // The failure is logged in finally, even if rescheduling throws.
                            if (loggable) {
                                TaskLogger.log(
                                    task,
                                    queue,
                                    "failed a run in " + TaskLogger.formatDuration(System.nanoTime() - startNanos)
                                )
                            }
                        }
                    }
                    // A normal finish logs the elapsed time; for example, a start at 1000 ns and
                    // an end at 5000 ns logs the formatted value of 4000 ns.
                    if (loggable) {
                        TaskLogger.log(
                            task,
                            queue,
                            "finished run in " + TaskLogger.formatDuration(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            else -> {
                val pending = param as x5.f0_2
                val reporter = pending.c0
                // The same timeout result goes to the reporter and to the pending call.
                reporter.u(0)
                val timeoutResult = app.billing.BillingResults.k
                reporter.t(i3_2.EXECUTE_ASYNC_TIMEOUT, timeoutResult)
                pending.c(timeoutResult)
            }
        }
    }
}
