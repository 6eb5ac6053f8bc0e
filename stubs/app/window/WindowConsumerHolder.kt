// Stand-in for androidx.window's MulticastConsumer: one context's listeners, each handed every layout, and
// the last layout at once when it joins.
package app.window

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutInfo
import callbacks.ConsumerHandler
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowConsumerHolder(val context: Context) {
    val lock = ReentrantLock()
    val consumers = LinkedHashSet<ConsumerHandler>()
    private var last: WindowLayoutInfo? = null

    /**
     * Hands listeners the extensions layout unchanged, where androidx.window first translates it
     * for this context into its public WindowLayoutInfo.
     */
    fun accept(info: WindowLayoutInfo) {
        lock.withLock {
            last = info
            consumers.forEach { it.accept(info) }
        }
    }

    fun addListener(listener: ConsumerHandler) {
        lock.withLock {
            last?.let { listener.accept(it) }
            consumers.add(listener)
        }
    }
}
