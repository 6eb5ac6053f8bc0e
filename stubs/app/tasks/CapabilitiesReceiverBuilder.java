// Stands in for media3's AudioCapabilitiesReceiver setup: context, capabilities, attributes holder and buffer sizing.
package app.tasks;

import android.content.Context;

public final class CapabilitiesReceiverBuilder {
    public Object context;
    public AudioCapabilities capabilities;
    public Object mediaHolder;
    public AudioTrackBufferSizeProvider bufferSizeProvider;

    public CapabilitiesReceiverBuilder(Context context) {
        this.context = context;
    }
}
