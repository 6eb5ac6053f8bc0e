// Stands in for CameraX's Observable.Observer: new data and errors from an observable.
package events;

public interface EventListener {
    void onCamerasUpdated(Object value);

    void onSourceError(Throwable t);
}
