// Stands in for Play services' client notification telemetry request (a parcelable payload).
package requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReportRequest implements Parcelable {
    public final Bundle data;

    public ReportRequest(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    public static final Creator<ReportRequest> CREATOR = new Creator<ReportRequest>() {
        @Override
        public ReportRequest createFromParcel(Parcel in) { return new ReportRequest(in.readBundle(ReportRequest.class.getClassLoader())); }

        @Override
        public ReportRequest[] newArray(int size) { return new ReportRequest[size]; }
    };
}
