// Stands in for a renamed CameraX request listener.
package camera;

public interface RequestListener {
    void onRequest(Request request);
}
