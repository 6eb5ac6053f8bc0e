// Stands in for media3's MergingMediaPeriod: children prepared together, their track groups merged.
package merging

import media.Loadable
import media.Period
import media.TrackGroupList

class MergedPeriod(
    @JvmField val callback: Period.Callback,
    @JvmField val children: List<Period>,
) : Period, Loadable {
    /** Children whose preparation has not been reported yet. */
    @JvmField
    var pendingChildren: Int = children.size

    private var groups: TrackGroupList? = null

    override fun checkPrepared() {
        check(groups != null) { "period not prepared" }
    }

    override var trackGroups: TrackGroupList
        get() = groups ?: throw IllegalStateException("period not prepared")
        set(value) {
            groups = value
        }
}
