// Stands in for Play services' connection settings: timeouts, flags and whether to wait.
package options;

import android.os.Parcel;

public final class ConnectionSpec {
    public final int connectTimeout;
    public final int readTimeout;
    public final int flags;
    public final boolean waitForConnection;

    public ConnectionSpec(int connectTimeout, int readTimeout, int flags, boolean waitForConnection) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.flags = flags;
        this.waitForConnection = waitForConnection;
    }

    public void writeToParcel(Parcel dest) {
        dest.writeInt(connectTimeout);
        dest.writeInt(readTimeout);
        dest.writeInt(flags);
        dest.writeInt(waitForConnection ? 1 : 0);
    }
}
