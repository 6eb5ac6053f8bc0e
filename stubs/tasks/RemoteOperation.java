// Stands in for Play services' RemoteCall: runs one API call against a connected client, completing a TaskSource.
package tasks;

public interface RemoteOperation {
    void accept(Object client, Object result) throws android.os.RemoteException;
}
