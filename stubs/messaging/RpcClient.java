// Stands in for Play services' cloud messaging Rpc; Google Play services is not on this device, so requests fail.
package messaging;

import android.os.Bundle;

import java.io.IOException;

import tasks.TaskHandle;
import tasks.TaskHandleImpl;

public class RpcClient {
    public TaskHandle sendRequest(Bundle data) {
        TaskHandleImpl task = new TaskHandleImpl();
        task.setException(new IOException("MISSING_INSTANCEID_SERVICE"));
        return task;
    }
}
