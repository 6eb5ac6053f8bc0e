// Stands in for a renamed consumer callback (androidx.core.util.Consumer style).
package common;

public interface ValueConsumer {
    void accept(Object value);
}
