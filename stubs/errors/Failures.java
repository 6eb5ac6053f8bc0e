// Stands in for Guava's reachability assertion: marks a branch that must not be reached.
package errors;

public final class Failures {
    private Failures() {}

    public static void unreachable() {
        throw new IllegalStateException("Unreachable");
    }

    // Firebase's GmsRpc error answer: the error code as an IOException.
    public static void raise(String error) throws java.io.IOException {
        throw new java.io.IOException(error);
    }
}
