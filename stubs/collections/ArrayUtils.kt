// Stands in for Kotlin's array helpers (toSet, plus).
package collections

object ArrayUtils {
    @JvmStatic fun <T> toSet(array: Array<T>): Set<T> = array.toSet()

    @JvmStatic fun concat(first: ByteArray, second: ByteArray): ByteArray = first + second
}
