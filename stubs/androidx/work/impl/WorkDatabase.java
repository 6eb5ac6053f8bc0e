// Stands in for WorkManager's WorkDatabase (androidx.work is not served): its open-helper factory.
package androidx.work.impl;

import android.content.Context;

import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperConfiguration;

public abstract class WorkDatabase {
    public static final class Companion {
        private Companion() {}

        // WorkManager keeps its database out of backups and may drop it when it can't be recovered.
        public static OpenHelper a(Context context, OpenHelperConfiguration configuration) {
            return new OpenHelper(new OpenHelperConfiguration(context, configuration.name, configuration.callback, true, true));
        }
    }
}
