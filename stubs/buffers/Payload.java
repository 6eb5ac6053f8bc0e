// Stands in for a media buffer payload handed to a frame sink.
package buffers;

public final class Payload {
    public final byte[] data;

    public Payload(byte[] data) { this.data = data; }
}
