// Stands in for a helper that disposes a handle.
package flow;

import kotlinx.coroutines.DisposableHandle;

public final class Handles {
    private Handles() {}

    public static void close(DisposableHandle handle) {
        handle.dispose();
    }
}
