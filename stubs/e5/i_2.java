// Stands in for sqlite-framework's FrameworkSQLiteOpenHelper (obfuscated e5.i_2): the open helper e5.h, built lazily by LibraryLambdas kind 2.
package e5;

import android.content.Context;

import androidx.lifecycle.LibraryLambdas;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class i_2 implements SupportSQLiteOpenHelper {
    public final Context X;
    public final String Y;
    public final SupportSQLiteOpenHelper.Callback Z;
    public final boolean c0;
    public final boolean d0;
    public final Lazy<Object> e0 = LazyKt.lazy(new LibraryLambdas(2, this));
    public boolean f0;

    public i_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.X = context;
        this.Y = name;
        this.Z = callback;
        this.c0 = useNoBackupDirectory;
        this.d0 = allowDataLossOnRecovery;
    }

    public SupportSQLiteDatabase a() { return ((h) e0.getValue()).getSupportDatabase(true); }

    @Override
    public String getDatabaseName() { return Y; }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        if (e0.isInitialized()) ((h) e0.getValue()).setWriteAheadLoggingEnabled(enabled);
        f0 = enabled;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() { return a(); }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() { return ((h) e0.getValue()).getSupportDatabase(false); }

    @Override
    public void close() {
        if (e0.isInitialized()) ((h) e0.getValue()).close();
    }
}
