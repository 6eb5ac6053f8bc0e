// Stands in for Kotlin's string helpers (isBlank, take, trim).
package text

object StringUtils {
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    @JvmStatic fun truncate(maxLength: Int, text: String): String = text.take(maxLength)

    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
}
