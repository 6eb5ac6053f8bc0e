// Stand-in for the executor a window layout listener asks to be called on.
package executor

import java.util.concurrent.Executor

fun interface CallbackExecutor : Executor
