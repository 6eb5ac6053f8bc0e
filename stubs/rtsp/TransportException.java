// Stands in for media3's RtspUdpUnsupportedTransportException (renamed).
package rtsp;

import androidx.datastore.preferences.protobuf.k_2;

public final class TransportException extends k_2 {
    public TransportException(String message) {
        super(message);
    }
}
