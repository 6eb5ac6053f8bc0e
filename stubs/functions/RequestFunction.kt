// Stands in for a library lambda that handles one priority request.
package functions

import priority.PriorityRequest

fun interface RequestFunction {
    fun invoke(request: PriorityRequest?): Any?
}
