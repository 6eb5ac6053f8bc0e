// Stands in for a plugin event forwarder; listener is null while nobody listens.
package bridge;

import channels.ChannelListener;

public final class EventForwarder {
    public volatile ChannelListener listener;
}
