// Stands in for androidx.activity's lifecycle observer adapter: hands a host event to its observer.
package activity;

public final class ObserverAdapter {
    public final int kind;
    public final HostObserver observer;
    public final ComponentHost host;

    public ObserverAdapter(int kind, HostObserver observer, ComponentHost host) {
        this.kind = kind;
        this.observer = observer;
        this.host = host;
    }

    public void onEvent() { observer.onHostReady(host); }
}
