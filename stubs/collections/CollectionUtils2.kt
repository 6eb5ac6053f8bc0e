// Stands in for Kotlin's collectionSizeOrDefault: the size of a collection, else 10.
package collections

object CollectionUtils2 {
    @JvmStatic fun sizeOf(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
