// Stands in for Kotlin's CharSequence?.isNullOrBlank(), which Java cannot call: true for null or blank text.
package text

object StringUtils {
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
}
