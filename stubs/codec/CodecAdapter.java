// Stands in for media3's MediaCodecAdapter: the calls a renderer makes on its codec.
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import crypto.CryptoData;
import video.FrameListener;

public interface CodecAdapter {
    int dequeueInput();

    int dequeueOutput(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoData crypto, long presentationTimeUs, int flags);

    void releaseOutput(int index);

    void releaseOutputAt(int index, long renderTimeNs);

    void flush();

    void release();

    void setFrameRenderedListener(FrameListener listener, Handler handler);

    void setOutputSurface2(Surface surface);

    void detachOutputSurface2();

    void setParameters(Bundle params);

    void setScalingMode(int mode);

    void subscribeToVendorParameters2(ArrayList<String> names);

    void unsubscribeFromVendorParameters2(ArrayList<String> names);
}
