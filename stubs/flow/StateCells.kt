// Stands in for kotlinx.coroutines' MutableStateFlow(initial) factory.
package flow

object StateCells {
    @JvmStatic
    fun create(initial: Any?): StateCell = StateCell(initial)
}
