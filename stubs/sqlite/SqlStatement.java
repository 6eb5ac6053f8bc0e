// Stands in for sqlite's SupportSQLiteStatement under a renamed face: binds and runs one compiled statement.
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqlStatement {
    public final SupportSQLiteStatement statement;

    public SqlStatement(SupportSQLiteStatement statement) { this.statement = statement; }

    public void bindLong(int index, long value) { statement.bindLong(index, value); }

    public void bindString(int index, String value) { statement.bindString(index, value); }

    public void bindNull(int index) { statement.bindNull(index); }

    public int executeUpdate() { return statement.executeUpdateDelete(); }
}
