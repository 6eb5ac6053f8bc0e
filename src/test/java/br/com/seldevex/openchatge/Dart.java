/*
 * Plays the Dart side in tests by acting as a MethodChannel.Result. call sends through the
 * engine's DartExecutor, then pumps the main looper until an answer arrives. listen records the
 * app's calls into the static received list, which tests must clear themselves.
 */
package br.com.seldevex.openchatge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;

/** The Dart side in tests: calls a channel and waits for the answer; records the app's calls to Dart. */
final class Dart implements MethodChannel.Result {
  Object value;
  String error;
  boolean done;
  static final List<String> received = new ArrayList<>();

  static Dart call(MainActivity activity, String channel, String method, Object args) {
    Dart reply = new Dart();
    executor(activity).send(channel, new MethodCall(method, args), reply);
    // Waits up to 500 rounds of idling plus a 10 ms sleep, about five seconds, so answers from
    // worker threads can reach the main looper. If nothing answers, the reply comes back with done
    // still false.
    for (int i = 0; i < 500 && !reply.done; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (!reply.done) try { Thread.sleep(10); } catch (InterruptedException e) { break; }
    }
    return reply;
  }

  static DartExecutor executor(MainActivity activity) {
    return activity.getFlutterEngine().getDartExecutor();
  }

  static void listen(MainActivity activity, String channel) {
    executor(activity).setDartHandler(channel, (call, result) -> received.add(call.method + " " + call.arguments));
  }

  @Override public void success(Object result) { value = result; done = true; }

  /**
   * The code goes into error and the message into value, and details are dropped.
   */
  @Override public void error(String code, String message, Object details) { error = code; value = message; done = true; }

  @Override public void notImplemented() { error = "notImplemented"; done = true; }
}
