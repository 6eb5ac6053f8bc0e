// Stands in for Play services' OnConnectionFailedListener; the ConnectionResult is reduced to its error code.
package api;

public interface ConnectionFailureListener {
    void onConnectionFailed(int errorCode);
}
