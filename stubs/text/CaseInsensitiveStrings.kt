// Stands in for Kotlin's String.startsWith(prefix, ignoreCase).
package text

object CaseInsensitiveStrings {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
