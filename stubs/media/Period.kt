// Stands in for media3's MediaPeriod: track groups once prepared, and its preparation callback.
package media

interface Period {
    /** Throws IllegalStateException while the period is not prepared. */
    fun checkPrepared()

    val trackGroups: TrackGroupList

    interface Callback : LoadCallback {
        fun onPrepared(period: Period)
    }
}
