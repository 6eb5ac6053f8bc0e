// Stands in for media3's TrackGroupArray.
package media

import app.media.common.TrackGroup

class TrackGroupList(private val groups: Array<TrackGroup?>) {
    val length: Int
        get() = groups.size

    fun get(index: Int): TrackGroup? = groups[index]
}
