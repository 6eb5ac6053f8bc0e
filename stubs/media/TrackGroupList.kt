// Stands in for media3's TrackGroupArray.
package media

import format.TrackGroupInfo

class TrackGroupList(private val groups: Array<TrackGroupInfo?>) {
    val length: Int
        get() = groups.size

    fun get(index: Int): TrackGroupInfo? = groups[index]
}
