// Stands in for androidx.activity's OnContextAvailableListener-style observer (renamed): told when its host is ready.
package activity;

public interface HostObserver {
    void onHostReady(ComponentHost host);
}
