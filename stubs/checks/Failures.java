// Stands in for a check-failure helper: a state that must not occur.
package checks;

public final class Failures {
    private Failures() {}

    public static void fail() {
        throw new IllegalStateException();
    }
}
