// Stands in for Play services' cloud messaging request: the message bundle and the caller's version code.
package cloud;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessageRequest implements Parcelable {
    public final Bundle data;
    public int versionCode;

    public MessageRequest(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is no CREATOR field, so this type cannot be read back from a Parcel, unlike Play
        // services' parcelable requests.
        dest.writeBundle(data);
        dest.writeInt(versionCode);
    }
}
