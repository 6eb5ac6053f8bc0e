// Stands in for kotlinx.coroutines' flow { } builder: collectSafely runs the block on the collector.
package flow

import kotlinx.coroutines.flow.FlowCollector

class SafeFlow(private val block: suspend (FlowCollector<Any?>) -> Unit) {
    suspend fun collectSafely(collector: FlowCollector<Any?>) = block(collector)
}
