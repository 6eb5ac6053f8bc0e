// Stands in for FirebaseApp (renamed; also platform.AppInstance): its context and data-collection settings.
package appcore;

import android.content.Context;

import inject.ValueProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppInstance {
    public final Context context;
    public final ValueProvider dataCollection;
    public final AtomicBoolean deleted = new AtomicBoolean();

    public AppInstance(Context context, ValueProvider dataCollection) {
        this.context = context;
        this.dataCollection = dataCollection;
    }

    public void ensureAlive() {
        if (deleted.get()) throw new IllegalStateException("FirebaseApp was deleted");
    }
}
