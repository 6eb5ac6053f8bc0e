// Stands in for androidx.sqlite's SupportSQLiteProgram (renamed): the statement query arguments are bound to.
package query;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface QueryProgram extends SupportSQLiteProgram {
}
