// Stands in for kotlinx.coroutines' flow { } builder: collectSafely runs the block on the collector.
package kc

import kotlinx.coroutines.flow.FlowCollector

class g_2(private val block: suspend (FlowCollector<Any?>) -> Unit) {
    suspend fun f(collector: FlowCollector<Any?>) = block(collector)
}
