// Stands in for camera-pipe's camera request handler: one method for each request event.
package app.camera2;

public interface CameraRequestHandler {
    void handle(d3_2 event);

    void handle(a3_2 event);

    void handle(c3_2 event);

    void handle(b3_2 event);
}
