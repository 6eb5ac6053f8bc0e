// Stands in for the media and Play services helpers that turn a caught failure into an unchecked one.
package errors;

public final class UncheckedFailures {
    private UncheckedFailures() {}

    public static void rethrow(Exception e) {
        throw new RuntimeException(e);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
