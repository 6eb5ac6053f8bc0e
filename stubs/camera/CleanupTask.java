// Stands in for a CameraX cleanup step.
package camera;

public interface CleanupTask {
    void perform();
}
