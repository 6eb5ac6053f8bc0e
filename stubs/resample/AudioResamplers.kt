// Stands in for the transcoder's audio resamplers: UPSAMPLE and DOWNSAMPLE between sample rates.
package resample

import java.nio.ShortBuffer

enum class AudioResamplers {
    /** Fills the extra output frames by linear interpolation between input frames. */
    UPSAMPLE,

    /** Keeps evenly spaced input frames. */
    DOWNSAMPLE;

    /** Reads all of input (interleaved frames of channels samples) and writes the resampled frames to output. */
    fun resample(input: ShortBuffer, inputRate: Int, output: ShortBuffer, outputRate: Int, channels: Int) {
        val start = input.position()
        val inFrames = input.remaining() / channels
        val outFrames = (inFrames.toLong() * outputRate / inputRate).toInt()
        for (i in 0 until outFrames) {
            val pos = i.toDouble() * inputRate / outputRate
            val f0 = pos.toInt()
            val f1 = minOf(f0 + 1, inFrames - 1)
            val t = if (this == UPSAMPLE) pos - f0 else 0.0
            for (c in 0 until channels) {
                val a = input.get(start + f0 * channels + c)
                val b = input.get(start + f1 * channels + c)
                output.put((a + (b - a) * t).toInt().toShort())
            }
        }
        input.position(input.limit())
    }
}
