// Stands in for a renamed renderer that updates its state before drawing.
package renderer;

public interface Renderer {
    void update();
}
