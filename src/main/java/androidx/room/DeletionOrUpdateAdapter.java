/*
 * Runs a compiled delete or update statement for one entity or for many, while subclasses supply
 * bind to put an entity's values on the statement. Every entry point acquires the shared
 * statement, binds, executes and releases it in finally, so the statement is returned even when
 * execution throws.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class DeletionOrUpdateAdapter extends SharedStatement {
    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    /**
     * Binds one entity and returns the affected row count. The statement is released even when the
     * update throws.
     */
    public final int handle(Object entity) {
        SupportSQLiteStatement acquire = acquire();
        try {
            bind(acquire, entity);
            return acquire.executeUpdateDelete();
        } finally {
            release(acquire);
        }
    }

    /**
     * Reuses one statement, rebinding it for each entity, and returns the summed row counts; an
     * empty input returns 0. If an update throws, earlier updates are not undone here.
     */
    public final int handleMultiple(Iterable<Object> entities) {
        // getClass() throws NullPointerException on a null collection before any statement is
        // acquired.
        entities.getClass();
        SupportSQLiteStatement acquire = acquire();
        try {
            int count = 0;
            for (Object obj : entities) {
                bind(acquire, obj);
                count += acquire.executeUpdateDelete();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    /**
     * Works like the Iterable overload; for example, three entities that each match one row return
     * 3.
     */
    public final int handleMultiple(Object[] entities) {
        entities.getClass();
        SupportSQLiteStatement acquire = acquire();
        try {
            int count = 0;
            for (Object obj : entities) {
                bind(acquire, obj);
                count += acquire.executeUpdateDelete();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public DeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
