/*
 * Exercises the cortex/sinapse_bolha channel as Dart calls it. It covers the overlay permission
 * query and request, and mostrar filling OverlayBubble's fields. It checks that the bubble's view
 * exists only while MainActivity is paused, and that the tip text follows the alert type and
 * locale. It ends with atualizar, esconder and the error replies. ActivityController drives the
 * lifecycle, and idling the main looper reaches the blink timer.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.push.OverlayBubble;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** The cortex/sinapse_bolha channel (NativeCallbackHandler kind 8) through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BubbleChannelTest {
  private static final String CH = "cortex/sinapse_bolha";
  /**
   * A 64-character lowercase hex id. The test later shows that the same id in uppercase is not
   * kept.
   */
  private static final String ALERT = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";

  /**
   * Builds a mutable map from alternating key and value arguments. Keys must be Strings or the
   * cast throws, and an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, Object> map(Object... pairs) {
    Map<String, Object> m = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
    return m;
  }

  /**
   * The container's first child is the tip TextView. This throws NullPointerException while the
   * container is null, as it is whenever the activity is resumed.
   */
  private static String tip(OverlayBubble bolha) {
    return ((TextView) bolha.getContainer().getChildAt(0)).getText().toString();
  }

  @Test
  public void overlayPermissionIsAnsweredAndAskedFor() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowSettings.setCanDrawOverlays(false);
    assertEquals(false, Dart.call(activity, CH, "podeSobrepor", null).value);
    ShadowSettings.setCanDrawOverlays(true);
    assertEquals(true, Dart.call(activity, CH, "podeSobrepor", null).value);
    // pedirPermissao completes at once and opens the system overlay settings for this package.
    assertTrue(Dart.call(activity, CH, "pedirPermissao", null).done);
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
    assertEquals("package:" + activity.getPackageName(), settings.getDataString());
  }

  @Test
  public void showTakesTheArgumentsAndAppearsOnlyWhilePaused() {
    ShadowSettings.setCanDrawOverlays(true);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    OverlayBubble bolha = activity.bolhaController;
    Map<String, Object> look = map("cor", "azul");
    // Every argument mostrar takes is passed, so each getter below can be checked against its
    // input.
    Object reply = Dart.call(activity, CH, "mostrar", map("sinapseId", "s1", "nome", "Nota", "aparencia", look,
        "humor", "feliz", "seguirMouse", false, "alerta", map("id", ALERT, "tipo", "lembrete"))).error;
    assertNull(reply);
    assertEquals("s1", bolha.noteId);
    assertEquals("Nota", bolha.getLabel());
    assertEquals(look, bolha.getAppearance());
    assertEquals("feliz", bolha.getMood());
    assertFalse(bolha.getFollowPointer());
    assertEquals(ALERT, bolha.alertId);
    assertEquals("lembrete", bolha.getAlertType());
    // While the activity is in front, mostrar only stores the content and builds no view.
    assertNull(bolha.getContainer());
    controller.pause();
    // This is the default-locale tip for the lembrete alert type.
    assertEquals("You may have missed this", tip(bolha));
    // The window is moved before the second mostrar so the test can show that a bubble already on
    // screen keeps its position.
    bolha.getLayoutParams().x = 40;
    // Idling the main looper for 3200 ms lets the blink timer fire.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
    assertTrue(bolha.getBubble().getBlinking());

    // A bubble already shown takes the new content where it stands; reduzirMovimento stops the blink.
    Dart.call(activity, CH, "mostrar", map("sinapseId", "s2", "nome", "Outro", "reduzirMovimento", true,
        "alerta", map("id", ALERT.toUpperCase())));
    // The uppercase id is not accepted, so alertId becomes empty and the type falls back to
    // atencao. Because humor is absent, the mood resets to neutro instead of keeping feliz.
    assertEquals("", bolha.alertId);
    assertEquals("atencao", bolha.getAlertType());
    assertEquals("neutro", bolha.getMood());
    // With a name given, the container holds two children: the tip and the name label.
    assertEquals(2, bolha.getContainer().getChildCount());
    assertEquals("Outro", ((TextView) bolha.getContainer().getChildAt(1)).getText().toString());
    assertEquals(40, bolha.getLayoutParams().x);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
    assertFalse(bolha.getBubble().getBlinking());
    controller.resume();
    // Resuming removes the view again, even after the content was updated.
    assertNull(bolha.getContainer());
    controller.pause();
    // A blank sinapseId hides the bubble instead of showing it.
    Dart.call(activity, CH, "mostrar", map("sinapseId", " "));
    assertFalse(bolha.getVisible());
    assertNull(bolha.getContainer());
  }

  /**
   * The pt qualifier selects the Portuguese tip for recomendacao. The activity is paused before
   * mostrar, so the view is built at once.
   */
  @Test
  @Config(qualifiers = "pt")
  public void tipFollowsTheAlertTypeAndLanguage() {
    ShadowSettings.setCanDrawOverlays(true);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
    Dart.call(controller.get(), CH, "mostrar", map("sinapseId", "s1", "alerta", map("id", ALERT, "tipo", "recomendacao")));
    assertEquals("Não recomendo fazer isso", tip(controller.get().bolhaController));
  }

  @Test
  public void hideUpdateAndErrors() {
    ShadowSettings.setCanDrawOverlays(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
    OverlayBubble bolha = activity.bolhaController;
    Dart.call(activity, CH, "mostrar", map("sinapseId", "s1"));
    assertNotNull(bolha.getContainer());
    // atualizar changes only the keys it receives, so the empty map that follows leaves the mood
    // at triste.
    assertNull(Dart.call(activity, CH, "atualizar", map("humor", "triste")).error);
    assertEquals("triste", bolha.getMood());
    Dart.call(activity, CH, "atualizar", map());
    assertEquals("triste", bolha.getMood());
    // esconder clears visibility and removes the view.
    assertNull(Dart.call(activity, CH, "esconder", null).error);
    assertFalse(bolha.getVisible());
    assertNull(bolha.getContainer());

    // A string where a map is expected makes the handler's cast fail. The failure comes back as
    // error code sinapse_bolha, with the exception's simple class name as the message that Dart
    // stores in value.
    Dart failed = Dart.call(activity, CH, "atualizar", "triste");
    assertEquals("sinapse_bolha", failed.error);
    assertEquals("ClassCastException", failed.value);
    // A method the channel does not know answers notImplemented.
    assertEquals("notImplemented", Dart.call(activity, CH, "girar", null).error);
  }
}
