// Stands in for sqlite-framework's FrameworkSQLiteOpenHelper: the CallbackOpenHelper, built lazily by LibraryLambdas kind 2.
package sqlite;

import android.content.Context;

import androidx.lifecycle.LibraryLambdas;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FrameworkOpenHelper implements SupportSQLiteOpenHelper {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;
    public final Lazy<Object> lazyDelegate = LazyKt.lazy(new LibraryLambdas(2, this));
    public boolean writeAheadLoggingEnabled;

    public FrameworkOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    public SupportSQLiteDatabase writableSupportDatabase() { return ((CallbackOpenHelper) lazyDelegate.getValue()).getSupportDatabase(true); }

    @Override
    public String getDatabaseName() { return name; }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        if (lazyDelegate.isInitialized()) ((CallbackOpenHelper) lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        writeAheadLoggingEnabled = enabled;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() { return writableSupportDatabase(); }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() { return ((CallbackOpenHelper) lazyDelegate.getValue()).getSupportDatabase(false); }

    @Override
    public void close() {
        if (lazyDelegate.isInitialized()) ((CallbackOpenHelper) lazyDelegate.getValue()).close();
    }
}
