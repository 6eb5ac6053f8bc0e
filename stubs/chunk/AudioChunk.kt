// Stands in for the transcoder's audio chunk: encoded-order PCM bytes with channel count and media time.
package chunk

import java.nio.ByteBuffer

class AudioChunk(
    @JvmField val buffer: ByteBuffer,
    @JvmField val channelCount: Int,
    @JvmField val timeUs: Long,
)
