// Stands in for Kotlin's error(message), which Java cannot call: throws IllegalStateException.
package preconditions;

public final class Errors {
    private Errors() {}

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
