// Stands in for FirebaseApp: its context, persistence key and data-collection settings, usable until deleted.
package platform;

import android.content.Context;

import inject.ValueProvider;

public class AppInstance {
    public final Context context;
    public final String persistenceKey;
    public final ValueProvider dataCollection;
    public boolean deleted;

    public AppInstance(Context context, String persistenceKey) {
        this(context, persistenceKey, null);
    }

    public AppInstance(Context context, String persistenceKey, ValueProvider dataCollection) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.dataCollection = dataCollection;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }

    public void ensureAlive() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }
}
