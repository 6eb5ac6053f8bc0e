// Stands in for a camera render task: the renderer to update and the frame lock to hold.
package app.camera;

public class RenderTask {
    public final Object renderer;
    public final Object frameLock;

    public RenderTask(Object renderer, Object frameLock) {
        this.renderer = renderer;
        this.frameLock = frameLock;
    }
}
