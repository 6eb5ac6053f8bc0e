// Stands in for the transcoder's audio stretcher noise source (random low-level samples).
package stretch

import java.util.Random

object StretchNoise {
    @JvmField
    val random = Random()
}
