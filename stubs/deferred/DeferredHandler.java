// Stands in for Firebase's Deferred.DeferredHandler: waits for a provider to be set.
package deferred;

public interface DeferredHandler {
    void handle(Object provider);
}
