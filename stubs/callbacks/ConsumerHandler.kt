// Stand-in for library androidx.core.util.Consumer implementations merged by kind: kind 2 releases the
// surface it holds once CameraX is done with it; any other kind hands the value to its function.
package callbacks

import android.view.Surface
import androidx.core.util.Consumer

class ConsumerHandler(val kind: Int, val target: Any) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            2 -> (target as Surface).release()
            else -> (target as (Any?) -> Any?)(value)
        }
    }
}
