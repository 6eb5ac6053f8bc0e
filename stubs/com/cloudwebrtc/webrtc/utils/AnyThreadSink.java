// Stands in for flutter_webrtc's AnyThreadSink: an EventSink fed on the main thread.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.EventChannel;

public final class AnyThreadSink {
    public final EventChannel.EventSink eventSink;

    public AnyThreadSink(EventChannel.EventSink eventSink) { this.eventSink = eventSink; }

    /**
     * Sends on the caller's thread, whereas flutter_webrtc posts the event to the main thread.
     */
    public void success(Object event) { eventSink.success(event); }
}
