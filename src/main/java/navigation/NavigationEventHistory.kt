/*
 * Holds a merged navigation history and an index into it. Construction throws
 * IllegalArgumentException unless the list is empty with index -1, or non-empty with the index
 * inside its bounds.
 */
package navigation

data class NavigationEventHistory(
    val currentIndex: Int = -1,
    val mergedHistory: List<Any> = emptyList(),
) {
    init {
        require(
            (mergedHistory.isEmpty() && currentIndex == -1) ||
                (mergedHistory.isNotEmpty() && currentIndex >= 0 && currentIndex < mergedHistory.size),
        ) {
            "Invalid 'NavigationEventHistory' state: " +
                " 'currentIndex' must be within the bounds of 'mergedHistory' " +
                "(or -1 if empty). Received: currentIndex = '$currentIndex', " +
                "bounds = '${mergedHistory.indices}'."
        }
    }
}
