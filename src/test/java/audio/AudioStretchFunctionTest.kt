/*
 * Checks AudioStretchFunction, which writes resampled, downmixed and speed-adjusted samples into a
 * shared output buffer and returns an AudioChunk. run() allocates a direct native-order buffer for
 * outCap shorts, keeps its short view in out, and builds an AudioEngine from the raw and target
 * formats. It invokes the function with timestamp 77 and the given speed, then returns the input
 * buffer with the chunk so tests can see how much input was used. samples() reads out up to the
 * limit the function set. A speed above 1 stretches the audio by inserting noise, and a speed
 * below 1 cuts the tail.
 */
package audio

import android.media.MediaFormat
import chunk.AudioChunk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

@RunWith(RobolectricTestRunner::class)
class AudioStretchFunctionTest {
    private lateinit var out: ShortBuffer

    private fun run(input: ShortArray, speed: Double, raw: IntArray, target: IntArray, outCap: Int = 64): Pair<ShortBuffer, AudioChunk> {
        // Each sample is a short, so the buffer needs two bytes per slot.
        val bytes = ByteBuffer.allocateDirect(outCap * 2).order(ByteOrder.nativeOrder())
        out = bytes.asShortBuffer()
        val engine = AudioEngine(
            MediaFormat.createAudioFormat("audio/raw", raw[0], raw[1]),
            MediaFormat.createAudioFormat("audio/raw", target[0], target[1]),
        )
        val buffer = ShortBuffer.wrap(input)
        // The target channel count is passed separately, and the !! makes a null result fail the
        // test.
        val result = AudioStretchFunction(out, engine, bytes, target[1]).invoke(buffer, 77L, speed)!!
        return buffer to result.value as AudioChunk
    }

    /**
     * Absolute get() reads the samples without moving the buffer's position.
     */
    private fun samples(): List<Short> = (0 until out.limit()).map { out.get(it) }

    @Test
    fun passesThroughAtSpeedOne() {
        val input = shortArrayOf(5000, 5001, 5002, 5003)
        val (buffer, chunk) = run(input, 1.0, intArrayOf(44100, 1), intArrayOf(44100, 1))
        assertEquals(input.toList(), samples())
        assertEquals(0, buffer.remaining())
        // Four 16-bit samples fill 8 bytes of the chunk's buffer.
        assertEquals(8, chunk.buffer.remaining())
        assertEquals(77L, chunk.timeUs)
    }

    @Test
    fun insertsNoiseBetweenSamplesWhenSlowedDown() {
        val input = shortArrayOf(5000, 5001, 5002, 5003)
        val (buffer, _) = run(input, 2.0, intArrayOf(44100, 1), intArrayOf(44100, 1))
        val got = samples()
        // Input and noise alternate, input first; the loop ends with the last input sample.
        assertEquals(7, got.size)
        assertEquals(input.toList(), got.filterIndexed { i, _ -> i % 2 == 0 })
        // Every noise sample must be in the range 0 to 299.
        assertTrue(got.filterIndexed { i, _ -> i % 2 == 1 }.all { it in 0..299 })
        assertEquals(0, buffer.remaining())
    }

    @Test
    fun cutsTheTailWhenSpedUpAndConsumesIt() {
        val input = shortArrayOf(5000, 5001, 5002, 5003)
        val (buffer, _) = run(input, 0.5, intArrayOf(44100, 1), intArrayOf(44100, 1))
        // At speed 0.5 only the first half, 2 of the 4 samples, is written, but all the input is
        // still consumed.
        assertEquals(listOf<Short>(5000, 5001), samples())
        assertEquals(0, buffer.remaining())
    }

    @Test
    fun downmixesStereoThenDownsamples() {
        // Stereo frames (100i, 100i+2) average to 100i+1; halving the rate keeps every other frame.
        val input = ShortArray(16) { (100 * (it / 2) + 2 * (it % 2)).toShort() }
        val (_, chunk) = run(input, 1.0, intArrayOf(44100, 2), intArrayOf(22050, 1))
        // Sixteen shorts make 8 stereo frames, which average to 1, 101, 201 and so on. Halving the
        // rate keeps frames 0, 2, 4 and 6.
        assertEquals(listOf<Short>(1, 201, 401, 601), samples())
        assertEquals(1, chunk.channelCount)
    }

    @Test
    fun upsamplesByInterpolating() {
        run(shortArrayOf(0, 100, 200, 300), 1.0, intArrayOf(22050, 1), intArrayOf(44100, 1))
        // Doubling the rate inserts the midpoint after each sample. The last sample has no
        // successor, so it is repeated as 300.
        assertEquals(listOf<Short>(0, 50, 100, 150, 200, 250, 300, 300), samples())
    }

    @Test
    fun shrinksInputThatWouldOverflowTheOutput() {
        val input = ShortArray(10) { (5000 + it).toShort() }
        // Only 6 slots are available for 10 input samples, so the output is cut to the first 6.
        val (buffer, _) = run(input, 1.0, intArrayOf(44100, 1), intArrayOf(44100, 1), outCap = 6)
        assertEquals(input.take(6), samples())
        // The samples past the new limit are left for the next call.
        assertEquals(6, buffer.position())
    }
}
