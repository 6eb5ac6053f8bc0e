// Stands in for media3's AudioCapabilitiesReceiver setup (renamed): context, capabilities, attributes holder and buffer sizing.
package requests;

import android.content.Context;

import app.tasks.AudioCapabilities;
import app.tasks.SinkConfig;

public final class RequestBuilder {
    public Object context;
    public AudioCapabilities capabilities;
    public Object mediaHolder;
    public SinkConfig sinkConfig;

    public RequestBuilder(Context context) {
        this.context = context;
    }
}
