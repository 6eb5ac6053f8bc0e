// Stands in for the app's logger and Kotlin's check/require failures.
package logging

import android.util.Log

object AppLogger {
    @JvmStatic fun warn(message: String) { Log.w("Cortex", message) }

    @JvmStatic fun error(message: String) { Log.e("Cortex", message) }

    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}
