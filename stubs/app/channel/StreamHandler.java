// Stands in for a plugin's EventChannel stream handler: the sink while Dart listens.
package app.channel;

import io.flutter.plugin.common.EventChannel;

public class StreamHandler {
    public volatile EventChannel.EventSink eventSink;
}
