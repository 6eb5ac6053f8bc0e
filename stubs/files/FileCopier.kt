// Stands in for Kotlin's File.copyTo(target).
package files

import java.io.File

object FileCopier {
    @JvmStatic fun copy(source: File, target: File): File = source.copyTo(target)
}
