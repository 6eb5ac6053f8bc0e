/*
 * Lets a plain Kotlin function act as a LiveData Observer, with equality and hashing based on the
 * wrapped function, so two adapters over one function compare equal. kind only decides whether
 * target is first cast to ForwardingFunction; apart from that cast, every method behaves the same
 * for each kind.
 */
package androidx.lifecycle

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Function1 to Observer; kind 0 casts the target to ForwardingFunction before each
 * use, and any other kind uses it as is.
 */
class ObserverFunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 throws ClassCastException here if target is not a ForwardingFunction.
            0 -> (target as androidx.fragment.app.ForwardingFunction).invoke(value)
            else -> target.invoke(value)
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, so a second
     * adapter for the same function matches this one.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return (target as androidx.fragment.app.ForwardingFunction) == other.getFunctionDelegate()
                }
                return false
            }

            else -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return this.target == other.getFunctionDelegate()
                }
                return false
            }
        }
    }

    /**
     * Hashes the target alone, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return (target as androidx.fragment.app.ForwardingFunction).hashCode()
            else -> return target.hashCode()
        }
    }

    /**
     * Returns the wrapped function, which equals on another adapter compares against.
     */
    override fun getFunctionDelegate(): Function<*> {
        when (kind) {
            0 -> return target as androidx.fragment.app.ForwardingFunction
            else -> return target
        }
    }
}
