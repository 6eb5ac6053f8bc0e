// Stands in for a renderer that updates its state before drawing.
package renderer;

public interface Renderer {
    void update();
}
