// Stands in for a decoding event.
package decoding;

public final class DecodingEvent {
    public final Object payload;

    public DecodingEvent(Object payload) {
        this.payload = payload;
    }
}
