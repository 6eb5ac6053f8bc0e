// Stands in for a merged library lazy-initializer lambda (kind picks the value built from arg).
package initializers

class DeferredInitializer(private val kind: Int, private val arg: Any?) : () -> Any? {
    // The built values are library internals not rebuilt here.
    override fun invoke(): Any? = throw UnsupportedOperationException("initializer kind $kind is not stood in")
}
