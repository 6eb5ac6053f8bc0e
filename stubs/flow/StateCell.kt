// Stands in for kotlinx.coroutines' StateFlowImpl state: hands on to MutableStateFlow, with Symbols.NULL for null.
package flow

import flowinternal.Symbols
import kotlinx.coroutines.flow.MutableStateFlow

class StateCell(initial: Any?) {
    private val flow = MutableStateFlow(initial)

    /** The current value, null when the cell holds null. */
    fun current(): Any? = flow.value

    /** Replaces expect by update (either may be Symbols.NULL for null); false when the cell held another value. */
    fun casState(expect: Any?, update: Any?): Boolean =
        flow.compareAndSet(if (expect === Symbols.NULL) null else expect, if (update === Symbols.NULL) null else update)
}
