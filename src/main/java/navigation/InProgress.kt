/*
 * A transition state carrying the latest navigation event. Equality and hashing use only that
 * event, and exact-class comparison makes instances of other classes unequal even with an equal
 * event.
 */
package navigation

import transition.TransitionState

class InProgress(
    val latestEvent: NavigationEvent,
) : TransitionState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as InProgress

        return latestEvent == other.latestEvent
    }

    // The direction is always -1 and is folded into the hash.
    override fun hashCode() = latestEvent.hashCode() - 31

    override fun toString() = "InProgress(latestEvent=$latestEvent, direction=-1)"
}
