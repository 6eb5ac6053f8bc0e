// Stands in for the binding step of androidx.sqlite's SupportSQLiteQuery.
package query;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface BindableQuery {
    void bindTo(SupportSQLiteProgram program);
}
