// Stands in for Play services' TelemetryData: a parcelable telemetry record sent to the telemetry service.
package telemetrymodel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryRecord implements Parcelable {
    public final int version;
    public final Bundle data;

    public TelemetryRecord(int version, Bundle data) {
        this.version = version;
        this.data = data;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Play services' TelemetryData carries a list of method invocations in a SafeParcelable
        // layout, not a Bundle.
        dest.writeInt(version);
        dest.writeBundle(data);
    }

    public static final Creator<TelemetryRecord> CREATOR = new Creator<TelemetryRecord>() {
        @Override
        public TelemetryRecord createFromParcel(Parcel in) {
            return new TelemetryRecord(in.readInt(), in.readBundle(TelemetryRecord.class.getClassLoader()));
        }

        @Override
        public TelemetryRecord[] newArray(int size) { return new TelemetryRecord[size]; }
    };
}
