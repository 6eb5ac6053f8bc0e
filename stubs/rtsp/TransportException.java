// Stands in for media3's RtspUdpUnsupportedTransportException.
package rtsp;

public final class TransportException extends RtspPlaybackException {
    public TransportException(String message) {
        super(message);
    }
}
