// Stands in for Play services' cloud messaging service client: binds the service and wraps its binder.
package messaging;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallback;
import api.ConnectionFailureListener;
import client.ClientSettings;

public class MessagingServiceClient extends com.google.android.gms.common.internal.BaseGmsClient {
    public MessagingServiceClient(Context context, Looper looper, ClientSettings settings,
            ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        super(context, looper, 308, settings, connectionCallback, failureListener);
    }

    @Override
    public IInterface createServiceInterface(IBinder binder) {
        return new MessagingServiceProxy(binder);
    }

    @Override
    public String getServiceDescriptor() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.android.gms.cloudmessaging.START";
    }
}
