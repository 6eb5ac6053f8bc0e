// Stands in for Room's InvalidationTracker (obfuscated q_2): the modification log, its observers k and the refresh (z_2 kind 1).
package androidx.room;

import android.database.Cursor;
import android.util.Log;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.z_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

public final class q_2 {
    public static final class CleanupStatement {
        public final SupportSQLiteStatement statement;

        public CleanupStatement(SupportSQLiteStatement statement) { this.statement = statement; }

        public int l() { return statement.executeUpdateDelete(); }
    }

    public static final class RoomAccess {
        public final RoomDatabase db;

        public RoomAccess(RoomDatabase db) { this.db = db; }

        public Lock getCloseLock$room_runtime_release() { return db.getCloseLock$room_runtime_release(); }

        public boolean inTransaction() { return db.inTransaction(); }

        public SupportSQLiteOpenHelper getOpenHelper() { return db.getOpenHelper(); }

        public Cursor query(SupportSQLiteQuery query) { return db.query(query); }
    }

    public final RoomAccess a;
    public final String[] tableNames;
    public final Map<String, Integer> tableIds = new HashMap<>();
    public final AtomicBoolean f = new AtomicBoolean(false);
    public volatile CleanupStatement h;
    public final SafeIterableMap<n_2, TableObserverWrapper> k = new SafeIterableMap<>();
    public final z_2 refreshRunnable = new z_2(1, this);

    public q_2(RoomDatabase database, String... tableNames) {
        this.a = new RoomAccess(database);
        this.tableNames = tableNames;
        for (int i = 0; i < tableNames.length; i++) tableIds.put(tableNames[i].toLowerCase(Locale.US), i);
    }

    public void internalInit(SupportSQLiteDatabase database) {
        synchronized (this) {
            if (h != null) return;
            database.execSQL("PRAGMA temp_store = MEMORY;");
            database.execSQL("PRAGMA recursive_triggers='ON';");
            database.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            h = new CleanupStatement(database.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1"));
        }
    }

    public boolean c() {
        if (!a.db.isOpenInternal()) return false;
        if (h == null) a.getOpenHelper().getWritableDatabase();
        if (h == null) {
            Log.e("ROOM", "database is not initialized even though it is open");
            return false;
        }
        return true;
    }

    public void addObserver(n_2 observer) {
        int[] ids = new int[observer.tables.length];
        for (int i = 0; i < ids.length; i++) {
            Integer id = tableIds.get(observer.tables[i].toLowerCase(Locale.US));
            if (id == null) throw new IllegalArgumentException("There is no table with name " + observer.tables[i]);
            ids[i] = id;
        }
        TableObserverWrapper wrapper = new TableObserverWrapper(observer, ids, observer.tables);
        synchronized (k) {
            k.putIfAbsent(observer, wrapper);
        }
    }

    public void removeObserver(n_2 observer) {
        synchronized (k) {
            k.remove(observer);
        }
    }

    public void refreshVersionsAsync() {
        if (f.compareAndSet(false, true)) a.db.getQueryExecutor().execute(refreshRunnable);
    }
}
