// Stands in for a renamed lazy holder: Kotlin's Lazy.
package lazy;

public interface LazyValue<T> extends kotlin.Lazy<T> {
}
