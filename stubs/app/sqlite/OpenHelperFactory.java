// Stands in for androidx.sqlite SupportSQLiteOpenHelper.Factory (renamed).
package app.sqlite;

public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfiguration configuration);
}
