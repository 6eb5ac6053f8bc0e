// Stands in for WorkManager's WorkDatabase (androidx.work is not served): its open-helper factory.
package androidx.work.impl;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public abstract class WorkDatabase {
    public static final class Companion {
        private Companion() {}

        // WorkManager keeps its database out of backups and may drop it when it can't be recovered.
        public static SupportSQLiteOpenHelper createOpenHelper(Context context, SupportSQLiteOpenHelper.Configuration configuration) {
            return new FrameworkSQLiteOpenHelperFactory().create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, configuration.callback, true, true));
        }
    }
}
