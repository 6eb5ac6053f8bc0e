// Stands in for Play services' TaskCompletionSource (renamed): takes a result or an exception.
package callbacks;

public interface ResultHolder {
    void setResult(Object result);

    void setException(Exception e);
}
