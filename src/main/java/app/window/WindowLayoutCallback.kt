/*
 * Adapts a WindowConsumerHolder into a function, so each window layout update passes to it
 * unchanged.
 */
package app.window

import androidx.window.extensions.layout.WindowLayoutInfo

/**
 * Forwards each [WindowLayoutInfo] to a [WindowConsumerHolder].
 */
public class WindowLayoutCallback(private val holder: WindowConsumerHolder) : (WindowLayoutInfo) -> Unit {

    override fun invoke(info: WindowLayoutInfo) {
        holder.accept(info)
    }
}
