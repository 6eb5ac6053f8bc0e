package androidx.room;

import android.content.Context;

import java.util.concurrent.Executors;

/** A test database with one table t(id, name), opened through the e5 open helper stand-ins. */
public abstract class TestRoomDb extends RoomDatabase {
    public static TestRoomDb open(Context context) {
        return Room.inMemoryDatabaseBuilder(context, TestRoomDb.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Executors.newSingleThreadExecutor())
                .openHelperFactory(c -> new e5.i_2(c.context, c.name, c.callback, c.useNoBackupDirectory, c.allowDataLossOnRecovery))
                .build();
    }
}
