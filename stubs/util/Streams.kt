// Stands in for Kotlin's InputStream.copyTo(out).
package util

import java.io.InputStream
import java.io.OutputStream

object Streams {
    @JvmStatic fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
