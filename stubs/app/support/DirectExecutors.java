// Stands in for CameraX CameraXExecutors.directExecutor.
package app.support;

import java.util.concurrent.Executor;

public final class DirectExecutors {
    private DirectExecutors() {}

    public static Executor direct() {
        return Runnable::run;
    }
}
