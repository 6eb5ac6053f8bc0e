// Stands in for a camera-pipe FlowCollector lambda class: kind 1 and kind 4 hand each value to their target.
package flow

import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as functions.ValueReceiver).receive(value)
            4 -> (target as app.camera2.StateReceiver).receive(value)
            else -> throw IllegalArgumentException("ForwardingCollector kind $kind")
        }
    }
}
