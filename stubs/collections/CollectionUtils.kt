// Stands in for Kotlin's Iterable.toList.
package collections

object CollectionUtils {
    @JvmStatic fun <T> toList(items: Iterable<T>): List<T> = items.toList()
    @JvmStatic fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()
}
