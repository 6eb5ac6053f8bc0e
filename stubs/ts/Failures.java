// Stands in for the media and Play services helpers that turn a caught failure into an unchecked one.
package ts;

public final class Failures {
    private Failures() {}

    public static void rethrow(Exception e) {
        throw new RuntimeException(e);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
