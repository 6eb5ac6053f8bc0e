// Stands in for Kotlin's SynchronizedLazyImpl: hands on to lazy(initializer).
package runtime

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
