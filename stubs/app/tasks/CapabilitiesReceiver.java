// Stands in for media3's AudioCapabilitiesReceiver: tracks the routed device and reports capability changes.
package app.tasks;

import androidx.core.util.Consumer;

public class CapabilitiesReceiver {
    public Object context;
    public Object attributes;
    public Object routedDevice;
    public AudioCapabilities capabilities;
    public Consumer<AudioCapabilities> listener;

    public CapabilitiesReceiver(Object context, Object attributes, Consumer<AudioCapabilities> listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public CapabilitiesReceiver(CapabilitiesReceiverBuilder builder) {
        this(builder.context, null, null);
        this.capabilities = builder.capabilities;
    }

    public void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
        // There is no registration state here; media3 also ignores changes before register and
        // after unregister.
        if (newCapabilities.equals(capabilities)) return;
        capabilities = newCapabilities;
        if (listener != null) listener.accept(newCapabilities);
    }
}
