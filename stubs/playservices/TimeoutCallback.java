// Stands in for a Play services callback: onTimeout() is the timeout.
package playservices;

public interface TimeoutCallback {
    void onTimeout();
}
