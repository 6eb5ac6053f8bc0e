// Stand-in for Flutter's DartExecutor: the engine's messenger. Calls from Dart (send) reach the
// handler registered on their channel; calls from native code reach the Dart-side handler that the
// host or a test sets with setDartHandler, and are dropped when none listens, as when no Dart code runs.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.concurrent.ConcurrentHashMap;

public final class DartExecutor implements BinaryMessenger {
  private final ConcurrentHashMap<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) nativeHandlers.remove(channel);
    else nativeHandlers.put(channel, handler);
  }

  public MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
    return nativeHandlers.get(channel);
  }

  /** Dart calling native code: an unknown channel answers notImplemented, as the engine does. */
  public void send(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
    if (handler == null) result.notImplemented();
    else handler.onMethodCall(call, result);
  }

  /** The Dart side's listener on a channel, or null to remove it. */
  public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) dartHandlers.remove(channel);
    else dartHandlers.put(channel, handler);
  }

  @Override
  public void sendToDart(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
    // The Dart handler runs at once on the calling thread, so the result may be set before this
    // returns, while Flutter delivers the message to Dart asynchronously and answers later on the
    // platform thread.
    if (handler != null) handler.onMethodCall(call, result != null ? result : IGNORE);
    else if (result != null) result.notImplemented();
  }

  private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
    @Override public void success(Object result) {}

    @Override public void error(String errorCode, String errorMessage, Object errorDetails) {}

    @Override public void notImplemented() {}
  };
}
