// Stands in for Room's InvalidationTracker: the modification log, its observerMap and the refresh (LibraryRunnables kind 1).
package androidx.room;

import android.database.Cursor;
import android.util.Log;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LibraryRunnables;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

public final class TableInvalidationTracker {
    public static final class CleanupStatement {
        public final SupportSQLiteStatement statement;

        public CleanupStatement(SupportSQLiteStatement statement) { this.statement = statement; }

        public int executeUpdateDelete() { return statement.executeUpdateDelete(); }
    }

    public static final class RoomAccess {
        public final RoomDatabase db;

        public RoomAccess(RoomDatabase db) { this.db = db; }

        public Lock getCloseLock$room_runtime_release() { return db.getCloseLock$room_runtime_release(); }

        public boolean inTransaction() { return db.inTransaction(); }

        public SupportSQLiteOpenHelper getOpenHelper() { return db.getOpenHelper(); }

        public Cursor query(SupportSQLiteQuery query) { return db.query(query); }
    }

    public final RoomAccess database;
    public final String[] tableNames;
    public final Map<String, Integer> tableIds = new HashMap<>();
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public volatile CleanupStatement cleanupStatement;
    public final SafeIterableMap<InvalidationTracker.Observer, TableObserverWrapper> observerMap = new SafeIterableMap<>();
    public final LibraryRunnables refreshRunnable = new LibraryRunnables(1, this);

    public TableInvalidationTracker(RoomDatabase database, String... tableNames) {
        this.database = new RoomAccess(database);
        this.tableNames = tableNames;
        for (int i = 0; i < tableNames.length; i++) tableIds.put(tableNames[i].toLowerCase(Locale.US), i);
    }

    public void internalInit(SupportSQLiteDatabase database) {
        synchronized (this) {
            if (cleanupStatement != null) return;
            database.execSQL("PRAGMA temp_store = MEMORY;");
            database.execSQL("PRAGMA recursive_triggers='ON';");
            // Unlike InvalidationTracker.internalInit, no triggers follow the log table, so writes
            // to tracked tables don't mark it.
            database.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            cleanupStatement = new CleanupStatement(database.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1"));
        }
    }

    public boolean ensureInitialization() {
        if (!database.db.isOpenInternal()) return false;
        if (cleanupStatement == null) database.getOpenHelper().getWritableDatabase();
        if (cleanupStatement == null) {
            Log.e("ROOM", "database is not initialized even though it is open");
            return false;
        }
        return true;
    }

    public void addObserver(InvalidationTracker.Observer observer) {
        String[] tables = observer.getTables$room_runtime_release();
        int[] ids = new int[tables.length];
        for (int i = 0; i < ids.length; i++) {
            // Names are matched as given, whereas InvalidationTracker first expands a view name to
            // its tables.
            Integer id = tableIds.get(tables[i].toLowerCase(Locale.US));
            if (id == null) throw new IllegalArgumentException("There is no table with name " + tables[i]);
            ids[i] = id;
        }
        TableObserverWrapper wrapper = new TableObserverWrapper(observer, ids, tables);
        synchronized (observerMap) {
            // Adding or removing an observer syncs no triggers here, unlike InvalidationTracker
            // when a table gains its first or loses its last observer.
            observerMap.putIfAbsent(observer, wrapper);
        }
    }

    public void removeObserver(InvalidationTracker.Observer observer) {
        synchronized (observerMap) {
            observerMap.remove(observer);
        }
    }

    public void refreshVersionsAsync() {
        if (pendingRefresh.compareAndSet(false, true)) database.db.getQueryExecutor().execute(refreshRunnable);
    }
}
