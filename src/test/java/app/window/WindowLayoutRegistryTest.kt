/*
 * Checks how WindowLayoutRegistry shares device listeners. Device is a fake extension component
 * that keeps every consumer registered with it, so the test can count registrations and push
 * layouts by hand. For an Activity, all app listeners share one device registration, which is
 * removed only when the last of them goes away. For any other context, the listener receives an
 * empty layout at once and nothing is registered. The executors run tasks inline, so received is
 * updated before each accept or addListener call returns.
 */
package app.window

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import callbacks.ConsumerHandler
import extensions.ExtensionListenerRegistrationFactory
import java.util.function.Consumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowLayoutRegistryTest {
    /** The device's extension component, keeping the listeners it was given. */
    private class Device : WindowLayoutComponent {
        val listeners = ArrayList<Consumer<WindowLayoutInfo>>()
        override fun addWindowLayoutInfoListener(activity: Activity, consumer: Consumer<WindowLayoutInfo>) { listeners.add(consumer) }
        override fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) { listeners.remove(consumer) }
    }

    private val device = Device()
    private val registry = WindowLayoutRegistry(device, ExtensionListenerRegistrationFactory())
    private val received = ArrayList<Any?>()
    /**
     * Every value delivered to this listener is appended to received.
     */
    private val listener = ConsumerHandler(0, { value: Any? -> received.add(value) })

    @Test
    fun activityListenersGetLayoutChangesUntilTheLastIsRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        registry.addListener(activity, { it.run() }, listener)
        val second = ConsumerHandler(0, { _: Any? -> })
        registry.addListener(activity, { it.run() }, second)
        // A second listener on the same activity reuses the existing registration.
        assertEquals(1, device.listeners.size)

        val fold = WindowLayoutInfo(listOf("dobra"))
        // single() fails if there is more than one device registration, which also confirms the
        // count above.
        device.listeners.single().accept(fold)
        // The second listener discards its value, so received holds only the layout sent to the
        // first.
        assertEquals(listOf(fold), received)

        registry.removeListener(listener)
        // Removing one of the two listeners keeps the shared registration.
        assertEquals(1, device.listeners.size)
        registry.removeListener(second)
        assertEquals(0, device.listeners.size)
    }

    @Test
    fun otherContextsGetAnEmptyLayoutAtOnce() {
        registry.addListener(RuntimeEnvironment.getApplication(), { it.run() }, listener)
        assertEquals(listOf(WindowLayoutInfo(emptyList())), received)
        // The application is not an Activity, so the registry never calls the device.
        assertEquals(0, device.listeners.size)
    }
}
