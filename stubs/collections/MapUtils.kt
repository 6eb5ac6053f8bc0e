// Stands in for Kotlin's mapOf(vararg pairs): an insertion-ordered map of the given pairs.
package collections

import pairs.StringPair

object MapUtils {
    @JvmStatic fun toMap(vararg pairs: StringPair): Map<String, Any?> = linkedMapOf(*pairs.map { it.first to it.second }.toTypedArray())

    @JvmStatic fun mapOf(vararg pairs: StringPair): Map<String, Any?> = toMap(*pairs)
}
