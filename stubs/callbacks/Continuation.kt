// Stand-in for the callback that takes a finished deferred's value before its awaiting coroutine resumes.
package callbacks

fun interface Continuation {
    fun invoke(value: Any?)
}
