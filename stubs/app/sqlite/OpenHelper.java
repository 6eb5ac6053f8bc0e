// Stands in for androidx.sqlite FrameworkSQLiteOpenHelper (renamed), over android's SQLiteOpenHelper.
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class OpenHelper extends SQLiteOpenHelper {
    private final OpenHelperConfiguration configuration;

    public OpenHelper(OpenHelperConfiguration c) {
        // A named database in the no-backup directory is opened by its full path.
        super(c.context, c.name != null && c.useNoBackupDirectory ? new File(c.context.getNoBackupFilesDir(), c.name).getPath() : c.name, null, c.callback.version);
        this.configuration = c;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        configuration.callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        configuration.callback.onUpgrade(db, oldVersion, newVersion);
    }
}
