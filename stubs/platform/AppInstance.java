// Stands in for FirebaseApp (renamed; also appcore.AppInstance): its context and persistence key, usable until deleted.
package platform;

import android.content.Context;

public class AppInstance {
    public final Context context;
    public final String persistenceKey;
    public boolean deleted;

    public AppInstance(Context context, String persistenceKey) {
        this.context = context;
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }

    public void ensureAlive() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }
}
