// Stands in for Play services' cloud messaging callback binder: the reply bundle completes the task.
package messaging;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.TaskSource;

public class MessagingCallbackBinder extends Binder {
    public final MessagingClient client;
    public final TaskSource taskResult;

    public MessagingCallbackBinder(MessagingClient client, TaskSource taskResult) {
        this.client = client;
        this.taskResult = taskResult;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        data.enforceInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingCallback");
        Bundle result = data.readInt() != 0 ? data.readBundle(getClass().getClassLoader()) : null;
        taskResult.trySetResult(result);
        return true;
    }
}
