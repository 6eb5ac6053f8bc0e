// Stands in for androidx.sqlite's SupportSQLiteQuery binding step (renamed).
package query;

public interface BindableQuery {
    void bindTo(QueryProgram program);
}
