// Stands in for androidx.activity's OnContextAvailableListener-style observer: told when its host is ready.
package activity;

public interface HostObserver {
    void onHostReady(ComponentHost host);
}
