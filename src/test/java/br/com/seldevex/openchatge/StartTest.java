package br.com.seldevex.openchatge;

import static org.junit.Assume.assumeTrue;

import io.flutter.plugin.common.MethodCall;
import java.nio.charset.StandardCharsets;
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

/**
 * The start: mvn -B test -Dtest=StartTest -Dcalls=FILE starts MainActivity under Robolectric and plays
 * the Dart side from FILE, one call a line: channel, method, JSON arguments (optional). Prints each
 * reply and each call the app makes back to Dart. Skipped without -Dcalls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  static final String[] CHANNELS = {"openchat.ge/agenda", "openchat.ge/ligacao_voz", "cortex/sinapse_bolha", "openchat.ge/push",
      "openchat.ge/deep_links", "cortex/fuso", "br.com.seldevex.openchatge/cofre", "openchat.ge/notificacoes",
      "openchat.ge/abrir_aplicativo", "openchat.ge/controle_aparelho", "openchat.ge/midias", "openchat.ge/instalador"};

  @Test
  public void run() throws Exception {
    String file = System.getProperty("calls");
    assumeTrue(file != null && !file.isEmpty());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    for (String channel : CHANNELS) {
      Dart.executor(activity).setDartHandler(channel, (call, result) -> {
        System.out.println("<- " + channel + " " + call.method + " " + call.arguments);
        result.success(null);
      });
    }
    for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] parts = line.split("\\s+", 3);
      Object args = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
      Dart reply = Dart.call(activity, parts[0], parts[1], args);
      String answer = !reply.done ? "(no answer yet)" : reply.error != null ? "error " + reply.error + " " + reply.value : "ok " + reply.value;
      System.out.println("-> " + parts[0] + " " + parts[1] + ": " + answer);
    }
  }

  /** JSON objects and arrays as the maps and lists Flutter's codec hands to native code. */
  static Object plain(Object json) throws Exception {
    if (json instanceof JSONObject) {
      JSONObject object = (JSONObject) json;
      Map<String, Object> map = new LinkedHashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, plain(object.get(key)));
      }
      return map;
    }
    if (json instanceof JSONArray) {
      JSONArray array = (JSONArray) json;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) list.add(plain(array.get(i)));
      return list;
    }
    return json == JSONObject.NULL ? null : json;
  }
}
