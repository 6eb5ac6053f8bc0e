// Stands in for Play services' ConnectionResult: an error code, a resolution and a message.
package playservices;

public final class ConnectionResult {
    public final int errorCode;
    public final Object resolution;
    public final Object message;

    public ConnectionResult(int errorCode, Object resolution, Object message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }
}
