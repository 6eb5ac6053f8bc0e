// Stand-in for Flutter's EventChannel: the sink through which native code streams events to Dart.
package io.flutter.plugin.common;

/**
 * Lacks Flutter's constructor and StreamHandler.
 */
public final class EventChannel {
  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
  }
}
