package androidx.room;

import sqlite.SqlStatement;

public abstract class i_2 extends SharedStatement {
    public abstract void bind(SqlStatement statement, Object entity);

    /**
     * Binds one entity and returns the affected row count. The statement is released even when the
     * update throws.
     */
    public final int handle(Object entity) {
        SqlStatement acquire = acquire();
        try {
            bind(acquire, entity);
            return acquire.executeUpdate();
        } finally {
            release(acquire);
        }
    }

    /**
     * Reuses one statement, rebinding it for each entity, and returns the summed row counts; an
     * empty input returns 0. If an update throws, earlier updates are not undone here.
     */
    public final int handleMultiple(Iterable<Object> entities) {
        entities.getClass();
        SqlStatement acquire = acquire();
        try {
            int count = 0;
            for (Object obj : entities) {
                bind(acquire, obj);
                count += acquire.executeUpdate();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public final int handleMultiple(Object[] entities) {
        entities.getClass();
        SqlStatement acquire = acquire();
        try {
            int count = 0;
            for (Object obj : entities) {
                bind(acquire, obj);
                count += acquire.executeUpdate();
            }
            return count;
        } finally {
            release(acquire);
        }
    }

    public i_2(RoomDatabase database) {
        super(database);
    }
}
