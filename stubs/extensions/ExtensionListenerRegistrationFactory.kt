// Stand-in for androidx.window's ConsumerAdapter: subscribes a callback to the extension component and
// says how to unsubscribe it.
package extensions

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import java.util.function.Consumer
import kotlin.reflect.KClass
import registration.ListenerRegistration

class ExtensionListenerRegistrationFactory {
    fun <T : Any> createListener(
        component: WindowLayoutComponent,
        type: KClass<T>,
        activity: Activity,
        callback: (T) -> Unit,
    ): ListenerRegistration {
        val consumer = Consumer<Any> { callback(type.java.cast(it)) }
        @Suppress("UNCHECKED_CAST")
        component.addWindowLayoutInfoListener(activity, consumer as Consumer<androidx.window.extensions.layout.WindowLayoutInfo>)
        val remove = WindowLayoutComponent::class.java.getMethod("removeWindowLayoutInfoListener", Consumer::class.java)
        return ListenerRegistration(remove, component, consumer)
    }
}
