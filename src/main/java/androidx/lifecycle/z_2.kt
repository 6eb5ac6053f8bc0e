package androidx.lifecycle

import android.database.sqlite.SQLiteException
import android.os.Handler
import android.util.Log
import com.google.android.gms.internal.play_billing.i3_2
import holders.MultiRoleHolder
import j7.hd_2
import j7.o2_2
import j7.oi
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class z_2 : Runnable {
    @JvmField val type: Int
    @JvmField val param: Any?

    constructor(outer: t6.h?, task: x5.j0_2?) {
        this.type = 14
        Objects.requireNonNull(outer)
        this.param = task
    }

    constructor(type: Int, param: Any?) {
        this.type = type
        this.param = param
    }

    constructor(connection: t6.s_2?) {
        this.type = 13
        Objects.requireNonNull(connection)
        this.param = connection
    }

    /** Reads the ids of the invalidated tables and resets their invalidation flags. */
    fun invalidatedTableIds(): Set<Int> {
        val tracker = param as androidx.room.q_2
        val invalidatedIds = buildSet {
            tracker.a.query(
                a2.a_2(5, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // l runs only when at least one table was invalidated.
        if (!invalidatedIds.isEmpty()) {
            checkNotNull(tracker.h)
            val statement = requireNotNull(tracker.h)
            statement.l()
        }
        return invalidatedIds
    }

    /** Runs the queued tasks one after another until the queue is empty. */
    fun drainQueue() {
        val executor = param as n0.h
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val task = synchronized(executor.X) {
                    // Only the first pass claims RUNNING; if another drain already holds it, this
                    // one returns without touching the queue.
                    if (!hasSetRunning) {
                        if (executor.c0 == n0.g_2.RUNNING) {
                            return
                        }
                        executor.d0 += 1L
                        executor.c0 = n0.g_2.RUNNING
                        hasSetRunning = true
                    }
                    // The poll, the empty check and the switch to IDLE share one lock, so the
                    // queue cannot gain a task between them unseen.
                    val next = executor.X.poll() as Runnable?
                    if (next == null) {
                        executor.c0 = n0.g_2.IDLE
                        return
                    }
                    next
                }
                // Thread.interrupted clears the flag so one task's interrupt does not reach the
                // next; it is set again in finally.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    task.run()
                } catch (e: RuntimeException) {
                    i7.b1_2.c("SequentialExecutor", "Exception while executing runnable " + task, e)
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
                liveData.setValue(pendingValue)
            }

            1 -> {
                var synchronizedSet: Set<Int>
                val tracker = param as androidx.room.q_2
                // The close lock stays held while tables are read, so the database is not closed
                // mid-read.
                val lock = tracker.a.`getCloseLock$room_runtime_release`()
                lock.lock()
                try {
                    // compareAndSet clears the pending flag, so only one run consumes a given
                    // invalidation.
                    if (tracker.c() && tracker.f.compareAndSet(true, false)) {
                        if (tracker.a.inTransaction()) {
                            return
                        }
                        val database = (tracker.a.getOpenHelper() as e5.i_2).a()
                        database.B()
                        try {
                            synchronizedSet = invalidatedTableIds()
                            // y runs only if the read returns without throwing; M runs either way.
                            database.y()
                        } finally {
                            database.M()
                        }
                    } else {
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
                // monitor of tracker.k.
                if (!synchronizedSet.isEmpty()) {
                    synchronized(tracker.k) {
                        for (entry in tracker.k) {
                            ((entry as Map.Entry<*, *>).value as androidx.room.TableObserverWrapper).notifyByTableIds(synchronizedSet)
                        }
                    }
                }
            }

            2 -> (param as h3.l_2).d()
            3 -> {
                val autoZoom = param as oi
                synchronized(autoZoom.c) {
                    if (autoZoom.q == 2 && !autoZoom.b.get()) {
                        val future = autoZoom.n
                        // Zoom resets to 1 only when q is 2, b is clear, the future is live, zoom
                        // exceeds 1 and a() reaches a.h.
                        if (future != null && !future.isCancelled && (autoZoom.j > 1.0f && autoZoom.a() >= autoZoom.a.h)) {
                            oi.s.d("AutoZoom", "Reset zoom = 1")
                            autoZoom.b(1.0f, hd_2.SCANNER_AUTO_ZOOM_AUTO_RESET, null)
                        }
                    }
                }
            }

            4 -> {
                val owner = param as MultiRoleHolder
                val mResetUiMagnifier = owner.tertiary as n0.b_2
                // getAndSet(null) lets only one caller remove the callbacks.
                if (mResetUiMagnifier.X.getAndSet(null) != null) {
                    val mUiHandler: Handler = owner.primary as Handler
                    mUiHandler.removeCallbacks(mResetUiMagnifier)
                }
            }

            5 -> {
                try {
                    this.drainQueue()
                } catch (th: Error) {
                    // An Error leaves RUNNING set, so it is reset to IDLE before rethrowing,
                    // letting a later drain start.
                    synchronized((param as n0.h).X) {
                        (param as n0.h).c0 = n0.g_2.IDLE
                    }
                    throw th
                }
            }

            6 -> {
                (param as y7.b_2).cancel(true)
            }

            7 -> {
                (param as o0.i_2).Y = null
                (param as o0.i_2).X = null
            }

            8 -> {
                val wakeLock = param as p7.a_2
                synchronized(wakeLock.a) {
                    // After d, if b() still reports held, c is set to 1 and e is called.
                    if (wakeLock.b()) {
                        Log.e("WakeLock", "${wakeLock.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.d()
                        if (!wakeLock.b()) {
                            return
                        }
                        wakeLock.c = 1
                        wakeLock.e()
                    }
                }
            }

            9 -> {
                val timeoutError: IOException = IOException("TIMEOUT")
                if ((param as q7.k_2).c(timeoutError)) {
                    // Logged only when c accepts the timeout error.
                    Log.w("Rpc", "No response")
                }
            }

            10 -> {
                val owner = param as q7.o_2
                synchronized(owner.Z) {
                    (owner.c0 as q7.d_2?)?.c()
                }
            }

            11 -> {
                (param as t6.k_2).d()
            }

            12 -> {
                val serviceBroker: t6.k_2 = (param as r.n_2).Y as t6.k_2
                val name: String = serviceBroker.c.javaClass.name
                serviceBroker.c.c(
                    name + " disconnecting because it was signed out."
                )
            }

            13 -> {
                val inviteFailure = r6.a_2(4, null, null)
                (param as t6.s_2).i.c(inviteFailure)
            }

            14 -> {
                throw NullPointerException()
            }

            15 -> {
                // Runs the queued tasks, rescheduling itself on the executor when a task fails.
                while (true) {
                    val runner = param as wc.c_2
                    // A null task ends the loop.
                    val task = synchronized(runner) { runner.c() } ?: return
                    val queue = task.c!!
                    val loggable = wc.c_2.i.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        o2_2.a(task, queue, "starting")
                    } else {
                        // -1 is never read, because elapsed time is computed only when loggable.
                        startNanos = -1L
                    }
                    try {
                        wc.c_2.a(runner, task)
                    } catch (e: Throwable) {
                        try {
                            (runner.a.Y as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            // The failure is logged in finally, even if rescheduling throws.
                            if (loggable) {
                                o2_2.a(
                                    task,
                                    queue,
                                    "failed a run in " + o2_2.b(System.nanoTime() - startNanos)
                                )
                            }
                        }
                    }
                    if (loggable) {
                        o2_2.a(
                            task,
                            queue,
                            "finished run in " + o2_2.b(System.nanoTime() - startNanos)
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
