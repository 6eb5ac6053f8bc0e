// Stands in for a renamed CameraX cleanup step.
package camera;

public interface CleanupTask {
    void perform();
}
