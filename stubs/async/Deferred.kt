// Stand-in for kotlinx.coroutines' Deferred as the code calls it: hands on to a real Deferred.
package async

import kotlinx.coroutines.ExperimentalCoroutinesApi

class Deferred(private val delegate: kotlinx.coroutines.Deferred<Any?>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCompleted(): Any? = delegate.getCompleted()
}
