// Stands in for kotlin.Result: a boxed outcome handed to a continuation.
package app.results;

public final class WrappedResult {
    public final Object value;

    public WrappedResult(Object value) {
        this.value = value;
    }
}
