// Stands in for a library's priority states: idle, resettable, a ranked group and a locked one.
package priority

interface PriorityItem {
    val priority: Int
}

object IdlePriority : PriorityItem {
    override val priority: Int
        get() = 0
}

class ResettablePriority(override val priority: Int) : PriorityItem

open class PriorityGroup(override val priority: Int) : PriorityItem

class LockedPriority(override val priority: Int) : PriorityItem

class PriorityRequest(@JvmField val item: PriorityItem?)

interface PriorityHandler {
    fun process(request: PriorityRequest?): Any?
}
