// Stands in for a CameraX request handed to a RequestListener.
package camera;

public final class Request {
    public final Object payload;

    public Request(Object payload) { this.payload = payload; }
}
