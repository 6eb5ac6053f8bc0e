// Stands in for kotlinx.coroutines' Deferred as CameraX returns it from a request: completed with its value.
package async;

public class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }
}
