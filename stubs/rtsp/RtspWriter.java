// Stands in for media3's RtspMessageChannel.Sender: the socket's output stream.
package rtsp;

import java.io.OutputStream;

public final class RtspWriter {
    public final OutputStream output;

    public RtspWriter(OutputStream output) {
        this.output = output;
    }
}
