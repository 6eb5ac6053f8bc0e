// Stands in for CameraX's CameraXExecutors.directExecutor.
package executor;

import app.support.DirectExecutors;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    public static Executor executor() {
        return DirectExecutors.direct();
    }
}
