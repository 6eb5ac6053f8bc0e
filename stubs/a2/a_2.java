// Stands in for an obfuscated kind-merged class (a2.a_2); kind 5 is sqlite's SimpleSQLiteQuery (Y sql, Z bind args).
package a2;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class a_2 implements SupportSQLiteQuery {
    public final int X;
    public final Object Y;
    public final Object Z;

    public a_2(int kind, Object y, Object z) {
        this.X = kind;
        this.Y = y;
        this.Z = z;
    }

    @Override
    public String getSql() { return (String) Y; }

    @Override
    public int getArgCount() { return Z == null ? 0 : ((Object[]) Z).length; }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        if (Z == null) return;
        Object[] args = (Object[]) Z;
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) statement.bindNull(index);
            else if (a instanceof byte[]) statement.bindBlob(index, (byte[]) a);
            else if (a instanceof Float || a instanceof Double) statement.bindDouble(index, ((Number) a).doubleValue());
            else if (a instanceof Number) statement.bindLong(index, ((Number) a).longValue());
            else if (a instanceof Boolean) statement.bindLong(index, ((Boolean) a) ? 1 : 0);
            else statement.bindString(index, a.toString());
        }
    }
}
