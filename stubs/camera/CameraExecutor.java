// Stands in for CameraX's CameraExecutor: an executor over a service shut down once.
package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CameraExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public CameraExecutor(ExecutorService service) { this.service = service; }

    /**
     * Hands the command straight to the service without holding lock, unlike CameraX, which
     * submits under its executor lock.
     */
    @Override
    public void execute(Runnable command) { service.execute(command); }
}
