// Stands in for datatransport's EventStoreConfig: the default limits.
package store;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();

    private StoreConfig() {}
}
