// Stands in for Play services' RemoteCall (renamed): runs a call on the client and completes the task.
package calls;

public interface ClientCall {
    void accept(Object client, Object taskResult);
}
