/*
 * Opens an in-memory TestRoomDb that allows main-thread queries and creates each open helper as a
 * FrameworkOpenHelper from the configuration's context, name, callback and two flags.
 */
package androidx.room;

import android.content.Context;

public abstract class TestRoomDb extends RoomDatabase {
    public static TestRoomDb open(Context context) {
        return Room.inMemoryDatabaseBuilder(context, TestRoomDb.class).allowMainThreadQueries()
                .openHelperFactory(c -> new sqlite.FrameworkOpenHelper(c.context, c.name, c.callback, c.useNoBackupDirectory, c.allowDataLossOnRecovery))
                .build();
    }
}
