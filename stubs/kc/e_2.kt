// Stands in for kotlinx.coroutines' callbackFlow builder: collectTo runs the producer block on the scope.
package kc

import kotlinx.coroutines.channels.ProducerScope

class e_2(private val block: suspend (ProducerScope<Any?>) -> Unit) {
    suspend fun c(scope: ProducerScope<Any?>) = block(scope)
}
