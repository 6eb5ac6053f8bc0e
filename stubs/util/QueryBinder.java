// Stands in for androidx.sqlite's SimpleSQLiteQuery.bind (renamed): binds each argument by its type.
package util;

import androidx.sqlite.db.SimpleSQLiteQuery;

import query.QueryProgram;

public final class QueryBinder {
    private QueryBinder() {}

    public static void bind(QueryProgram program, Object[] args) {
        SimpleSQLiteQuery.Companion.bind(program, args);
    }
}
