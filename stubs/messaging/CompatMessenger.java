// Stands in for Play services' MessengerCompat: a messenger over a binder with the IMessengerCompat descriptor.
package messaging;

import android.os.IBinder;

public class CompatMessenger {
    public final IBinder binder;

    public CompatMessenger(IBinder binder) {
        this.binder = binder;
    }
}
