// Stands in for the transcoder's AudioEngine state: raw and target formats, channel remixer and named buffer pool.
package audio

import android.media.MediaFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

class AudioEngine(
    @JvmField val rawFormat: MediaFormat,
    @JvmField val targetFormat: MediaFormat,
) {
    @JvmField
    val remixer = AudioRemixer(
        rawFormat.getInteger("channel-count"),
        targetFormat.getInteger("channel-count"),
    )

    @JvmField
    val buffers = ShortBuffers()
}

/** Mono/stereo remixer: downmix averages the two channels, upmix doubles each sample, else copies. */
class AudioRemixer(private val inChannels: Int, private val outChannels: Int) {
    fun getRemixedSize(inputSize: Int): Int = when {
        inChannels == 2 && outChannels == 1 -> inputSize / 2
        inChannels == 1 && outChannels == 2 -> inputSize * 2
        else -> inputSize
    }

    fun remix(input: ShortBuffer, output: ShortBuffer) {
        when {
            inChannels == 2 && outChannels == 1 -> while (input.remaining() >= 2) {
                output.put(((input.get() + input.get()) / 2).toShort())
            }
            inChannels == 1 && outChannels == 2 -> while (input.hasRemaining()) {
                val s = input.get()
                output.put(s).put(s)
            }
            else -> output.put(input)
        }
    }
}

/** Reuses one direct buffer per name, growing it when a larger size is asked for. */
class ShortBuffers {
    private val map = HashMap<String, ShortBuffer>()

    /** Returns the named buffer cleared, with its limit set to size. */
    fun acquire(size: Int, name: String): ShortBuffer {
        var buffer = map[name]
        if (buffer == null || buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size * 2).order(ByteOrder.nativeOrder()).asShortBuffer()
            map[name] = buffer
        }
        buffer!!.clear()
        buffer.limit(size)
        return buffer
    }
}
