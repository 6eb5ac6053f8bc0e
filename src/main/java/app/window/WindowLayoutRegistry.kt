package app.window

import android.app.Activity
import android.content.Context

import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo

import backend.LayoutBackend
import callbacks.ConsumerHandler
import executor.CallbackExecutor
import extensions.ExtensionListenerRegistrationFactory
import registration.ListenerRegistration

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

/**
 * Holds subscribers for [WindowLayoutInfo] and throttles the amount of calls to [WindowLayoutComponent]
 * by having only one subscriber per [Context].
 * @param windowLayoutComponent An implementation of a [WindowLayoutComponent].
 * @param listenerFactory A factory to register listeners to the [WindowLayoutComponent]. Each listener
 * will only service one [Context].
 */
class WindowLayoutRegistry(
    private val windowLayoutComponent: WindowLayoutComponent,
    private val listenerFactory: ExtensionListenerRegistrationFactory,
) : LayoutBackend {

    /**
     * A lock for modifying the internal state of this class.
     */
    private val lock = ReentrantLock()

    /**
     * Contains the [contexts][Context] that have been registered for callbacks and the corresponding
     * [WindowConsumerHolder].
     */
    private val contextCallbacks = LinkedHashMap<Context, WindowConsumerHolder>()

    /**
     * Contains the [consumers][ConsumerHandler] that have been added to the registry and the
     * [Context] that each consumer was registered with.
     */
    private val listenerContexts = LinkedHashMap<ConsumerHandler, Context>()

    /**
     * Contains the listener registration of each [WindowConsumerHolder].
     *
     * When a consumer is added by a context in [addListener], we first check if we have already
     * registered callbacks for the context. If it has not been added we register it.
     */
    private val consumerRegistrations = LinkedHashMap<WindowConsumerHolder, ListenerRegistration>()

    /**
     * See [LayoutBackend.addListener].
     */
    override fun addListener(context: Context, executor: CallbackExecutor, listener: ConsumerHandler) {
        // The three maps change together under this one lock, so a context, its listeners and its
        // registration stay consistent with each other.
        lock.withLock {
            val consumerHolder = contextCallbacks[context]
            // add consumer is called by a context; is it in the callback map?
            if (consumerHolder != null) {
                // that context has been added to the context callback, inside the lock add the listener.
                consumerHolder.addListener(listener)
                // map the listener to the context that registered itself.
                listenerContexts[listener] = context
            } else {
                // this is the first time this context has been seen; create a holder
                val newConsumerHolder = WindowConsumerHolder(context)
                // The holder is stored before anything is registered, so later calls for the same
                // context reuse it and each context gets at most one extension listener.
                contextCallbacks[context] = newConsumerHolder
                listenerContexts[listener] = context
                newConsumerHolder.addListener(listener)
                // Only an Activity gets an extension listener. Other contexts receive one empty
                // layout at once and store no registration, so removing them later has nothing to
                // unregister.
                if (context is Activity) {
                    val registration = listenerFactory.createListener(
                        windowLayoutComponent,
                        WindowLayoutInfo::class,
                        context,
                        WindowLayoutCallback(newConsumerHolder),
                    )
                    consumerRegistrations[newConsumerHolder] = registration
                } else {
                    // Post an empty value for non-activity contexts.
                    newConsumerHolder.accept(WindowLayoutInfo(emptyList()))
                }
            }
        }
    }

    /**
     * See [LayoutBackend.removeListener].
     */
    override fun removeListener(listener: ConsumerHandler) {
        lock.withLock {
            // An unknown listener or an already dropped context returns quietly, so removing the
            // same listener twice does nothing.
            val activity = listenerContexts[listener] ?: return
            val consumerHolder = contextCallbacks[activity] ?: return

            // The consumer list is changed under the holder's own lock as well as the registry
            // lock.
            consumerHolder.consumers.let { consumers ->
                consumerHolder.lock.withLock { consumers.remove(listener) }
                listenerContexts.remove(listener)
                // Drop the context once its last listener is gone
                if (consumers.isEmpty()) {
                    // When the last listener is gone, the context entry is dropped and its stored
                    // registration is invoked to unregister. Non-Activity contexts have no
                    // registration to invoke.
                    contextCallbacks.remove(activity)
                    // remove the mapping for the consumer and unregister it
                    consumerRegistrations.remove(consumerHolder)?.let { registration ->
                        registration.method.invoke(registration.target, registration.argument)
                    }
                }
            }
        }
    }
}
