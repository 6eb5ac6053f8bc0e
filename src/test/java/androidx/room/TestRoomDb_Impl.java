/*
 * Gives TestRoomDb a single table t, an invalidation tracker over t, and an open helper made by
 * the factory the configuration carries, which TestRoomDb.open sets to FrameworkOpenHelper.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class TestRoomDb_Impl extends TestRoomDb {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override public void onCreate(SupportSQLiteDatabase db) { db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)"); }
            @Override public void onUpgrade(SupportSQLiteDatabase db, int o, int n) {}
            // Storing the database and initializing the tracker on every open gives each in-memory
            // instance both before a test uses them.
            @Override public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this, "t"); }

    @Override public void clearAllTables() {}
}
