// Stands in for Firebase components' OptionalProvider: a provider set at most once, later.
package inject;

import deferred.DeferredHandler;

public final class DeferredProvider implements ValueProvider {
    public static final Object UNSET = new Object();
    public volatile Object delegate = UNSET;
    public DeferredHandler pending;

    public DeferredProvider(DeferredHandler pending) { this.pending = pending; }

    @Override
    public Object get() {
        Object d = delegate;
        return d == UNSET ? null : ((ValueProvider) d).get();
    }
}
