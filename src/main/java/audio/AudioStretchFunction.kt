/*
 * Time-stretches one buffer of 16-bit PCM input, then remixes and resamples it into outputBuffer,
 * returning a chunk stamped with the given media time. It first caps how much input to take so the
 * converted result fits the room left in outputBuffer. It then pads the input with small random
 * values, cuts its tail, or copies it unchanged. Scratch buffers come from state.buffers, and
 * outputBytes is finally sized to the written samples.
 */
package audio

import chunk.AudioChunk
import diagnostics.AppLogger
import resample.AudioResamplers
import step.StepOutput
import stretch.StretchNoise
import java.nio.ByteBuffer
import java.nio.ShortBuffer
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil
import kotlin.math.floor

/**
 * As a Lambda of arity 3 that also implements Function3, an instance can be passed and called like
 * a three-argument function.
 */
class AudioStretchFunction(
    private val outputBuffer: ShortBuffer,
    private val state: AudioEngine,
    private val outputBytes: ByteBuffer,
    private val channelCount: Int,
) : Lambda<StepOutput?>(3), Function3<ShortBuffer, Long, Double, StepOutput?> {
    override fun invoke(
        buffer: ShortBuffer,
        mediaTimeUs: Long,
        speedFactor: Double,
    ): StepOutput? {
        val maxOutputSize = outputBuffer.remaining()
        val maxInputSize = buffer.remaining().toDouble()

        // Estimates the output size in shorts: stretch, then remix, then scale by the target/raw
        // rate ratio. With 1000 input shorts, speed 1.5 and a remixer that keeps sizes, 1500 *
        // 48000 / 44100 rounds up to 1633.
        val idealOutputSize = ceil(maxInputSize * speedFactor)
        val minOutputBytes = state.remixer.getRemixedSize(idealOutputSize.toInt())
        val idealProcessedSize = minOutputBytes.toDouble() * state.targetFormat.getInteger("sample-rate") /
                state.rawFormat.getInteger("sample-rate")
        val inputProcessedSize = ceil(idealProcessedSize)

        // If the estimate exceeds the room, input shrinks by the same ratio: with 1200 shorts
        // free, 1633 / 1000 gives 1.633, and floor(1200 / 1.633) takes 734 shorts.
        val inputSize =
            if (inputProcessedSize <= maxOutputSize) buffer.remaining() else {
                val outputToInputRatio = inputProcessedSize / maxInputSize
                val maxInputSize = floor(maxOutputSize / outputToInputRatio)
                maxInputSize.toInt()
            }

        // Hides input past inputSize, so the branches below and their put calls consume only that
        // part.
        buffer.limit(buffer.position() + inputSize)
        val idealStretchedSize = ceil(inputSize * speedFactor)
        val stretchedSize = idealStretchedSize.toInt()

        val stretched = state.buffers.acquire(stretchedSize, "stretch")
        val channels = state.rawFormat.getInteger("channel-count")

        if (buffer.remaining() < stretched.remaining()) {
            when {
                buffer.remaining() >= stretched.remaining() -> {
                    AppLogger.error("Illegal use of AudioStretcher.INSERT")
                }

                channels == 1 || channels == 2 -> {
                    // Spread random noise samples evenly between the input samples.
                    var inputRemaining = (buffer.remaining() / channels)
                    // Number of noise frames to add: the extra shorts divided per channel, rounded
                    // down.
                    var outputRemaining =
                        floor((stretched.remaining() - buffer.remaining()).toDouble() / channels)
                            .toInt()
                    val inputTotal = inputRemaining.toFloat()
                    val outputTotal = outputRemaining.toFloat()
                    // Both ratios start at 1.0 and fall as their counts drop. The stream with more
                    // left in proportion gets the next frame, and ties go to input. So 4 input and
                    // 2 noise frames come out as input, noise, input, input, noise, and the loop
                    // stops once either count reaches zero.
                    var inputOutputRatio =
                        inputRemaining / inputTotal
                    var outputRemainingRatio =
                        outputRemaining / outputTotal

                    while (inputRemaining > 0 && outputRemaining > 0) {
                        if (inputOutputRatio < outputRemainingRatio) {
                            val random = StretchNoise.random
                            // Each noise sample lies in 0 to 299; stereo writes one per channel to
                            // keep frames whole.
                            stretched.put(random.nextInt(300).toShort())
                            if (channels == 2) {
                                stretched.put(random.nextInt(300).toShort())
                            }
                            outputRemaining--
                            outputRemainingRatio =
                                outputRemaining / outputTotal
                        } else {
                            stretched.put(buffer.get())
                            if (channels == 2) {
                                stretched.put(buffer.get())
                            }
                            inputRemaining--
                            inputOutputRatio =
                                inputRemaining / inputTotal
                        }
                    }
                }

                else -> {
                    val message = "Illegal use of AudioStretcher.INSERT. Channels:"
                    val builder = StringBuilder(34 + message.length).append(message)

                    builder.append(channels)

                    AppLogger.error(builder.toString())
                }
            }
        } else when {
            buffer.remaining() > stretched.remaining() -> {
                if (buffer.remaining() < stretched.remaining()) {
                    AppLogger.error("Illegal use of CutAudioStretcher")
                    return null
                }
                // Copy only what fits, then skip the rest of the input.
                val excess = buffer.remaining() - stretched.remaining()
                // Lowering the limit makes put copy exactly the room left in stretched, where a
                // larger source would overflow and throw. Restoring the limit and jumping to it
                // then marks the dropped tail as consumed.
                buffer.limit(buffer.limit() - excess)
                stretched.put(buffer)
                buffer.limit(buffer.limit() + excess)
                buffer.position(buffer.limit())
            }

            else -> {
                if (buffer.remaining() > stretched.remaining()) {
                    AppLogger.error("Illegal use of PassThroughAudioStretcher")
                    return null
                }
                stretched.put(buffer)
            }
        }

        // Flips so the remixer reads from the start; the remixer sizes its target buffer from
        // stretchedSize.
        stretched.flip()
        val resampled = state.buffers.acquire(
            state.remixer.getRemixedSize(stretchedSize),
            "remix",
        )
        state.remixer.remix(stretched, resampled)
        resampled.flip()

        val sourceRate = state.rawFormat.getInteger("sample-rate")
        val targetRate = state.targetFormat.getInteger("sample-rate")
        val targetChannels = state.targetFormat.getInteger("channel-count")

        // A higher target rate upsamples, a lower one downsamples, and equal rates copy the
        // remixed samples straight into outputBuffer.
        when {
            sourceRate < targetRate -> {
                AudioResamplers.UPSAMPLE.resample(
                    resampled,
                    sourceRate,
                    outputBuffer,
                    targetRate,
                    targetChannels,
                )
            }

            sourceRate > targetRate -> {
                AudioResamplers.DOWNSAMPLE.resample(
                    resampled,
                    sourceRate,
                    outputBuffer,
                    targetRate,
                    targetChannels,
                )
            }

            sourceRate != targetRate -> {
                AppLogger.error("Illegal use of PassThroughAudioResampler")
                return null
            }

            else -> {
                outputBuffer.put(resampled)
            }
        }

        // After the flip, position is 0 and limit is the number of shorts written, so the byte
        // limit set below covers exactly those samples.
        outputBuffer.flip()
        // Two bytes per 16-bit sample.
        outputBytes.clear()
        outputBytes.limit(outputBuffer.limit() * 2)
        outputBytes.position(outputBuffer.position() * 2)

        return StepOutput(AudioChunk(outputBytes, channelCount, mediaTimeUs))
    }
}
