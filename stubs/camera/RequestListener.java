// Stands in for a CameraX request listener.
package camera;

public interface RequestListener {
    void onRequest(Request request);
}
