// Stands in for kotlinx.coroutines' buffered channel: E takes the next queued element.
package ic

import kotlinx.coroutines.channels.Channel

class j_2 {
    private val channel = Channel<Any?>(Channel.UNLIMITED)

    fun offer(element: Any?): Boolean = channel.trySend(element).isSuccess

    fun E(): Any? = channel.tryReceive().getOrThrow()
}
