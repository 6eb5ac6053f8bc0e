// Stands in for Play services' ICloudMessagingService proxy: the remote binder calls go to.
package messaging;

import android.os.IBinder;
import android.os.IInterface;

public final class MessagingServiceProxy implements IInterface {
    public final IBinder remote;

    public MessagingServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
