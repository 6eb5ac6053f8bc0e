// Stands in for Play services' call options parcel: connection settings and two flags.
package options;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallOptions implements Parcelable {
    public final ConnectionSpec spec;
    public final boolean secure;
    public boolean enabled;

    public CallOptions(ConnectionSpec spec, boolean secure) {
        this.spec = spec;
        this.secure = secure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        spec.writeToParcel(dest);
        dest.writeInt(secure ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<CallOptions> CREATOR = new Parcelable.Creator<CallOptions>() {
        @Override
        public CallOptions createFromParcel(Parcel in) {
            ConnectionSpec spec = new ConnectionSpec(in.readInt(), in.readInt(), in.readInt(), in.readInt() != 0);
            CallOptions options = new CallOptions(spec, in.readInt() != 0);
            options.enabled = in.readInt() != 0;
            return options;
        }

        @Override
        public CallOptions[] newArray(int size) {
            return new CallOptions[size];
        }
    };
}
