// Stand-in for Flutter's BinaryMessenger: carries method calls by channel name inside this process
// (no codec), native handlers on one side and the Dart side, played by the host or a test, on the other.
package io.flutter.plugin.common;

/**
 * Flutter's has send and setMessageHandler over ByteBuffers instead.
 */
public interface BinaryMessenger {
  /** Native side: the handler that answers calls Dart sends on the channel, or null to remove it. */
  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

  /** Native code calling Dart on the channel; the reply, if any, comes back through result. */
  void sendToDart(String channel, MethodCall call, MethodChannel.Result result);
}
