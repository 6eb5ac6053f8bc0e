// Stands in for Kotlin's lazy value (SynchronizedLazyImpl): the initializer runs once, on first getValue().
package values

class ProviderValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
