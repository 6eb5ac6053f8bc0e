// Stands in for kotlinx.coroutines' callbackFlow builder: collectTo runs the producer block on the scope.
package flow

import kotlinx.coroutines.channels.ProducerScope

class CallbackFlowBuilder(private val block: suspend (ProducerScope<Any?>) -> Unit) {
    /**
     * Unlike callbackFlow, which throws IllegalStateException, nothing happens when the block
     * returns without closing the channel.
     */
    suspend fun collectTo(scope: ProducerScope<Any?>) = block(scope)
}
