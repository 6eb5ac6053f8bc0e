// Stands in for media3's MediaCodecBufferEnqueuer: queues input buffers to a MediaCodec.
package codec;

import android.os.Bundle;

import crypto.CryptoData;

public interface BufferEnqueuer {
    void start();

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void flush();

    void shutdown();

    void maybeThrowError();

    void setParameters(Bundle bundle);
}
