// Stands in for androidx.core Consumer (renamed; also named common.ValueConsumer).
package functional;

public interface ValueConsumer<T> {
    void accept(T value);
}
