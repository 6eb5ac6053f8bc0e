// Stands in for androidx.core Consumer (renamed).
package functional;

public interface ValueConsumer<T> {
    void accept(T value);
}
