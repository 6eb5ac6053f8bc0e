// Stands in for Room's SharedSQLiteStatement: one compiled statement reused while not in use.
package androidx.room;

import androidx.lifecycle.LibraryLambdas;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

import sqlite.SqlStatement;

public abstract class SharedStatement {
    public final RoomDatabase database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final Lazy<Object> stmt = LazyKt.lazy(new LibraryLambdas(1, this));

    public SharedStatement(RoomDatabase database) { this.database = database; }

    public abstract String createQuery();

    public SqlStatement createNewStatement() { return new SqlStatement(database.compileStatement(createQuery())); }

    public SqlStatement acquire() {
        database.assertNotMainThread();
        return lock.compareAndSet(false, true) ? (SqlStatement) stmt.getValue() : createNewStatement();
    }

    public void release(SqlStatement statement) {
        if (statement == stmt.getValue()) lock.set(false);
    }
}
