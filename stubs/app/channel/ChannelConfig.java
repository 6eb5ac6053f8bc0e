// Stands in for the record plugin's state event channel handler: the sink while Dart listens.
package app.channel;

import io.flutter.plugin.common.EventChannel;

public class ChannelConfig {
    public volatile EventChannel.EventSink eventSink;
}
