// Stands in for Play services' client connection: failureListener is told a connection failure.
package playservices;

public final class ClientConnection {
    public interface FailureListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final FailureListener failureListener;

    public ClientConnection(FailureListener failureListener) { this.failureListener = failureListener; }
}
