// Stands in for Play services' Rpc continuation: a successful task gives its bundle, a failed one rethrows.
package rpc;

import tasks.TaskContinuation;
import tasks.TaskHandle;

public final class RpcContinuations implements TaskContinuation {
    public static final RpcContinuations INSTANCE = new RpcContinuations();

    @Override
    public Object then(TaskHandle task) throws Exception {
        if (!task.isSuccessful()) throw task.getException();
        return task.getResult();
    }
}
