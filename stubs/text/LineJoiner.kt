// Stands in for Guava's Joiner: joins parts with a separator.
package text

class LineJoiner(private val separator: String, private val kind: Int) {
    /**
     * A null part becomes "null" here, where Guava's Joiner throws NullPointerException unless
     * skipNulls or useForNull is set.
     */
    fun join(parts: Iterable<*>): String = parts.joinToString(separator)
}
