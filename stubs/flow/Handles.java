// Stands in for a renamed helper that disposes a handle.
package flow;

public final class Handles {
    private Handles() {}

    public static void close(Handle handle) {
        handle.dispose();
    }
}
