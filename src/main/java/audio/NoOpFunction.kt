/*
 * A zero-argument function that does nothing; INSTANCE is one shared instance.
 */
package audio

import kotlin.jvm.internal.Lambda

class NoOpFunction(arity: Int) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val INSTANCE = NoOpFunction(0)
    }
}
