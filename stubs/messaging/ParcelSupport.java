// Stands in for Play services' parcel helper: the flag written before a present parcelable.
package messaging;

public final class ParcelSupport {
    public static final int token = 1;

    private ParcelSupport() {}
}
