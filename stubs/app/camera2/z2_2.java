// Stands in for camera-pipe's camera request handler: one method for each request event.
package app.camera2;

public interface z2_2 {
    void h(d3_2 event);

    void e(a3_2 event);

    void g(c3_2 event);

    void f(b3_2 event);
}
