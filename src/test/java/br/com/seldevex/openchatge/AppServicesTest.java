/*
 * Drives MainActivity's channels and services under Robolectric as the Dart side would, through
 * the Dart helper. It covers the COFRE picker and its note calls against a temporary folder
 * registered with FolderDocumentsProvider. It follows LigacaoVozService's foreground notification
 * through its start, update and end intents. It also checks MascotView drawing and blinking, and
 * the bitmaps freed when the overlay bubble is taken down on resume.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.push.FolderDocumentsProvider;
import app.push.MascotView;
import app.push.OverlayBubble;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private static final String COFRE = "br.com.seldevex.openchatge/cofre";
  /**
   * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
   * activity.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  @Test
  public void vaultPickAnswersTheFolderOrNullWhenCancelled() {
    // register exposes the temporary folder as a document tree, and its string form is what every
    // call below passes as uri.
    String tree = FolderDocumentsProvider.register(tmp.getRoot()).toString();
    Dart pick = new Dart();
    // This uses send instead of Dart.call because the answer only arrives after the picker
    // activity returns its result.
    Dart.executor(activity).send(COFRE, new io.flutter.plugin.common.MethodCall("escolherPasta", null), pick);
    assertEquals(7141, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    // Returning the tree URI as the picker's result completes the pending call with a map of uri
    // and nome.
    activity.onActivityResult(7141, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse(tree)));
    assertEquals(Map.of("uri", tree, "nome", "Cofre"), pick.value);
    Dart.executor(activity).send(COFRE, new io.flutter.plugin.common.MethodCall("escolherPasta", null), pick = new Dart());
    // A cancelled pick still completes the call, with a null value, so the Dart side is not left
    // waiting.
    activity.onActivityResult(7141, Activity.RESULT_CANCELED, null);
    assertTrue(pick.done);
    assertNull(pick.value);
  }

  @Test
  public void vaultNotesAreWrittenListedReadAndBadPathsAnswerErrors() throws Exception {
    String tree = FolderDocumentsProvider.register(tmp.getRoot()).toString();
    // A nested path is written without error, and the existe check below shows that the folder a/b
    // is created along the way.
    assertNull(Dart.call(activity, COFRE, "escreverNota", Map.of("uri", tree, "caminho", "a/b/c.md", "conteudo", "olá")).error);
    // A note placed under .obsidian shows that listarNotas leaves that folder out, so the listing
    // holds only a/b/c.md.
    Files.createDirectories(tmp.getRoot().toPath().resolve(".obsidian"));
    Files.write(tmp.getRoot().toPath().resolve(".obsidian/x.md"), new byte[0]);
    List<?> notes = (List<?>) Dart.call(activity, COFRE, "listarNotas", Map.of("uri", tree)).value;
    assertEquals("[a/b/c.md]", notes.stream().map(n -> ((Map<?, ?>) n).get("caminho")).toList().toString());
    assertEquals("olá", Dart.call(activity, COFRE, "lerNota", Map.of("uri", tree, "caminho", "a/b/c.md")).value);
    assertEquals(true, Dart.call(activity, COFRE, "existe", Map.of("uri", tree, "caminho", "a/b")).value);
    // With criar set to true and no conteudo, writing to the note that already exists answers
    // error code erro.
    assertEquals("erro", Dart.call(activity, COFRE, "escreverNota", Map.of("uri", tree, "caminho", "a/b/c.md", "criar", true)).error);
    // A path with a .. segment answers error code erro instead of being read.
    assertEquals("erro", Dart.call(activity, COFRE, "lerNota", Map.of("uri", tree, "caminho", "a/../b.md")).error);
  }

  @Test
  public void voiceServiceShowsTheCallTakesItsUpdatesAndEnds() throws Exception {
    // activeCallId is static, so the call is set before the service starts. The later update for
    // c2 leaves the notification as the c1 update set it.
    LigacaoVozService.activeCallId = "c1";
    Intent update = new Intent(activity, LigacaoVozService.class).setAction("cortex.voice.update").putExtra("call_id", "c1").putExtra("muted", true);
    // The first start uses the update intent with its action removed, and the service then posts
    // an ongoing foreground notification.
    ServiceController<LigacaoVozService> service = Robolectric.buildService(LigacaoVozService.class, new Intent(update).setAction(null)).create().startCommand(0, 1);
    assertTrue((shadowOf(service.get()).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
    assertEquals(android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, activity.getPackageManager()
        .getServiceInfo(new android.content.ComponentName(activity, LigacaoVozService.class), 0).getForegroundServiceType());
    // The matching update turns muted on. The next one, for c2 with muted false, must not undo
    // this, and the notification text below proves it.
    service.withIntent(update).startCommand(0, 2);
    service.withIntent(new Intent(update).putExtra("call_id", "c2").putExtra("muted", false)).startCommand(0, 3);
    Notification muted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(LigacaoVozService.NOTIFICATION_ID);
    assertEquals("Microfone desligado", muted.extras.getString(Notification.EXTRA_TEXT));
    // The end action makes the service stop itself and clears the static activeCallId, so no call
    // stays active for later tests.
    service.withIntent(new Intent(update).setAction("cortex.voice.end")).startCommand(0, 4);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
    assertNull(LigacaoVozService.activeCallId);
  }

  @Test
  public void mascotDrawsAndBlinksAndHidingTheBubbleFreesIt() {
    OverlayBubble bolha = activity.bolhaController;
    MascotView mascot = new MascotView(bolha);
    // The view is measured and laid out at 144 by 144 so it has a size before draw, and the
    // positions asserted in the recorded description depend on that size.
    mascot.measure(View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
    mascot.layout(0, 0, 144, 144);
    Bitmap image = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
    mascot.draw(new Canvas(image));
    // android-all has no fonts for native rendering; the legacy canvas records what is drawn.
    assertTrue(shadowOf(image).getDescription().contains("drawable/mascote_aviso at (96,0) at (14.4"));
    // Running the blink runnable directly sets blinking without waiting for the looper.
    mascot.getBlinkRunnable().run();
    assertTrue(mascot.getBlinking());
    // The bubble view is only built when overlays are allowed and the activity is paused.
    ShadowSettings.setCanDrawOverlays(true);
    bolha.setVisible(true);
    activity.onPause();
    MascotView shown = bolha.getBubble();
    // The shown view and its bitmap are captured before resume, because hiding the bubble drops
    // the controller's reference to the view.
    Bitmap base = shown.getBaseBitmap();
    activity.onResume();
    assertNull(bolha.getBubble());
    // Resume recycles the base bitmap and clears the sprite sheet, so no bitmap memory outlives
    // the overlay.
    assertTrue(base.isRecycled());
    assertNull(shown.getSpriteSheet());
  }
}
