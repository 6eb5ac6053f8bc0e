// Stands in for Kotlin's Reader.readText().
package util

import java.io.Reader

object ReaderUtils {
    @JvmStatic fun readAll(reader: Reader): String = reader.readText()
}
