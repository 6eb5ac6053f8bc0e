// Stand-in for an obfuscated collections helper: K copies a set into a new mutable set.
package ib

object j_2 {
    @JvmStatic fun <T> K(items: Iterable<T>): MutableSet<T> = items.toMutableSet()
}
