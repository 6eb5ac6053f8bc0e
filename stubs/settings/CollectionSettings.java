// Stands in for Firebase's DataCollectionConfigStorage: whether automatic data collection is on.
package settings;

public final class CollectionSettings {
    public boolean enabled;

    public CollectionSettings(boolean enabled) { this.enabled = enabled; }
}
