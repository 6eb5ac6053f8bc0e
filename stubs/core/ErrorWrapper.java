// Stands in for CameraX's StateObservable.ErrorWrapper: an error held as a state.
package core;

public class ErrorWrapper {
    public final Throwable error;

    public ErrorWrapper(Throwable error) {
        this.error = error;
    }
}
