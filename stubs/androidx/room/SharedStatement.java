// Stands in for Room's SharedSQLiteStatement: one compiled statement reused while not in use.
package androidx.room;

import androidx.lifecycle.LibraryLambdas;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SharedStatement {
    public final RoomDatabase database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final Lazy<Object> stmt = LazyKt.lazy(new LibraryLambdas(1, this));

    public SharedStatement(RoomDatabase database) { this.database = database; }

    public abstract String createQuery();

    public SupportSQLiteStatement createNewStatement() { return database.compileStatement(createQuery()); }

    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        return lock.compareAndSet(false, true) ? (SupportSQLiteStatement) stmt.getValue() : createNewStatement();
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == stmt.getValue()) lock.set(false);
    }
}
