// Stand-in for androidx.navigationevent's NavigationEvent: one step of a back gesture.
package navigation

data class NavigationEvent(
    val touchX: Float = 0f,
    val touchY: Float = 0f,
    val progress: Float = 0f,
    val swipeEdge: Int = 0,
    val frameTimeMillis: Long = 0,
)
