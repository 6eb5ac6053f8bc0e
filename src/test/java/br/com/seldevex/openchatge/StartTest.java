/*
 * Replays a script of channel calls against a live MainActivity under Robolectric and prints every
 * exchange, so native behaviour can be watched without a Flutter engine. First, every channel in
 * MainActivityChannelsTest.CHANNELS gets a Dart-side handler that logs calls coming from native
 * code and answers null, so native awaits complete. Each script line is then one of three kinds: a
 * channel call (channel, method, optional JSON argument), a "push" line that delivers a data
 * message to AvisosPushService, or a "vigia" line that stores a manifest URL and runs the unique
 * work. After a push or vigia line, every posted notification is printed.
 */
package br.com.seldevex.openchatge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import androidx.work.WorkManager;
import com.google.firebase.messaging.FirebaseMessaging;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (README): mvn -B test -Dtest=StartTest -Dcalls=FILE; skipped without -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void run() throws Exception {
    // When the calls property is unset, the script is read from start/calls.txt.
    String file = System.getProperty("calls", "start/calls.txt");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    for (String channel : MainActivityChannelsTest.CHANNELS) {
      Dart.executor(activity).setDartHandler(channel, (call, result) -> {
        System.out.println("<- " + channel + " " + call.method + " " + call.arguments);
        result.success(null);
      });
    }
    for (String line : Files.readAllLines(Paths.get(file))) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      // The line is split into at most three fields so a JSON argument containing spaces stays
      // whole; for example, `openchat.ge/push sessao {"geracao": "g1"}` gives the channel, the
      // method and the JSON text.
      String[] parts = line.split("\\s+", 3);
      if (parts[0].equals("push") || parts[0].equals("vigia")) {
        // For push and vigia lines, everything after the keyword is the argument, not just the
        // second field.
        system(activity, parts[0], line.substring(parts[0].length()).trim());
        continue;
      }
      // A channel line needs at least a channel and a method; the optional third field is parsed
      // as JSON and turned into plain maps and lists first.
      Dart reply = Dart.call(activity, parts[0], parts[1], parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null);
      // done is still false when native code has not replied yet, for example while a permission
      // request is open.
      String answer = !reply.done ? "(no answer yet)" : reply.error != null ? "error " + reply.error + " " + reply.value : "ok " + reply.value;
      System.out.println("-> " + parts[0] + " " + parts[1] + ": " + answer);
    }
  }

  private static void system(MainActivity activity, String what, String argument) throws Exception {
    Context context = activity.getApplicationContext();
    if (what.equals("push")) {
      @SuppressWarnings("unchecked")
      Map<String, String> data = (Map<String, String>) plain(new JSONTokener(argument).nextValue());
      FirebaseMessaging.deliver(context, data);
      // Delivering only queues the service start, so the queued intent is taken from the shadow
      // and the service is created and started by hand to run the handling.
      Robolectric.buildService(AvisosPushService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
      System.out.println("-> push entregue");
    } else {
      // The URL goes under the "flutter." prefix in FlutterSharedPreferences, where Flutter's
      // shared_preferences plugin keeps its values.
      context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.url_manifesto", argument).commit();
      app.push.NoticeHelper.refreshUpdateNotice(context);
      System.out.println("-> vigia: " + WorkManager.getInstance(context).runUniqueWork("vigia-de-update"));
    }
    // Work posted to the main thread runs here, so notifications it posts are in the list below.
    shadowOf(Looper.getMainLooper()).idle();
    for (Notification shown : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
      System.out.println("   aviso: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }

  /** JSON as the maps and lists Flutter's codec hands to native code. */
  static Object plain(Object json) throws Exception {
    // JSONObject becomes a LinkedHashMap, which keeps the keys in document order; each value is
    // converted recursively.
    if (json instanceof JSONObject) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, plain(((JSONObject) json).get(key)));
      }
      return map;
    }
    if (json instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
      return list;
    }
    // Numbers, strings and booleans pass through as parsed, and the JSONObject.NULL sentinel
    // becomes Java null, as the codec would deliver it.
    return json == JSONObject.NULL ? null : json;
  }
}
