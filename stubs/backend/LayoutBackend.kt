// Stand-in for androidx.window's WindowBackend: where window layout listeners are added and removed.
package backend

import android.content.Context
import callbacks.ConsumerHandler
import executor.CallbackExecutor

interface LayoutBackend {
    fun addListener(context: Context, executor: CallbackExecutor, listener: ConsumerHandler)

    fun removeListener(listener: ConsumerHandler)
}
