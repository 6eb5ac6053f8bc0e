package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import app.push.FolderDocumentsProvider;
import app.push.MascotView;
import app.push.NoticeHelper;
import app.push.OverlayBubble;
import com.google.firebase.messaging.FirebaseMessaging;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private static final String COFRE = "br.com.seldevex.openchatge/cofre";

  @Test
  public void vaultPickAnswersTheFolderOrNullWhenCancelled() throws Exception {
    MainActivity activity = start();
    Uri tree = FolderDocumentsProvider.register(tmp.getRoot());
    Dart pick = new Dart();
    Dart.executor(activity).send(COFRE, new io.flutter.plugin.common.MethodCall("escolherPasta", null), pick);
    assertEquals(7141, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    activity.onActivityResult(7141, Activity.RESULT_OK, new Intent().setData(tree));
    assertEquals(Map.of("uri", tree.toString(), "nome", "Cofre"), pick.value);
    Dart cancelled = new Dart();
    Dart.executor(activity).send(COFRE, new io.flutter.plugin.common.MethodCall("escolherPasta", null), cancelled);
    activity.onActivityResult(7141, Activity.RESULT_CANCELED, null);
    assertTrue(cancelled.done);
    assertNull(cancelled.value);
  }

  @Test
  public void vaultNotesAreWrittenListedAndRead() throws Exception {
    MainActivity activity = start();
    String tree = FolderDocumentsProvider.register(tmp.getRoot()).toString();
    Dart write = Dart.call(activity, COFRE, "escreverNota", Map.of("uri", tree, "caminho", "a/b/c.md", "conteudo", "olá"));
    assertNull(write.error);
    Files.createDirectories(tmp.getRoot().toPath().resolve(".obsidian"));
    Files.write(tmp.getRoot().toPath().resolve(".obsidian/x.md"), new byte[0]);
    List<?> notes = (List<?>) Dart.call(activity, COFRE, "listarNotas", Map.of("uri", tree)).value;
    assertEquals(1, notes.size());
    assertEquals("a/b/c.md", ((Map<?, ?>) notes.get(0)).get("caminho"));
    assertEquals("olá", Dart.call(activity, COFRE, "lerNota", Map.of("uri", tree, "caminho", "a/b/c.md")).value);
    assertEquals(true, Dart.call(activity, COFRE, "existe", Map.of("uri", tree, "caminho", "a/b")).value);
    Dart again = Dart.call(activity, COFRE, "escreverNota", Map.of("uri", tree, "caminho", "a/b/c.md", "conteudo", "x", "criar", true));
    assertNotNull(again.error);
  }

  @Test
  public void vaultRefusedPathAnswersAnError() {
    MainActivity activity = start();
    String tree = FolderDocumentsProvider.register(tmp.getRoot()).toString();
    Dart reply = Dart.call(activity, COFRE, "lerNota", Map.of("uri", tree, "caminho", "a/../b.md"));
    assertEquals("erro", reply.error);
  }

  @Test
  public void voiceServiceShowsTheCallTakesUpdatesAndStops() {
    LigacaoVozService.activeCallId = "c1";
    Context context = RuntimeEnvironment.getApplication();
    Intent start = new Intent(context, LigacaoVozService.class).putExtra("call_id", "c1");
    ServiceController<LigacaoVozService> controller = Robolectric.buildService(LigacaoVozService.class, start).create().startCommand(0, 1);
    Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
    assertNotNull(shown);
    assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    Intent update = new Intent(context, LigacaoVozService.class).setAction("cortex.voice.update").putExtra("call_id", "c1").putExtra("muted", true);
    controller.withIntent(update).startCommand(0, 2);
    Intent other = new Intent(update).putExtra("call_id", "c2").putExtra("muted", false);
    controller.withIntent(other).startCommand(0, 3);
    Notification muted = shadowOf(context.getSystemService(android.app.NotificationManager.class)).getNotification(LigacaoVozService.NOTIFICATION_ID);
    assertEquals("Microfone desligado", muted.extras.getString(Notification.EXTRA_TEXT));
    controller.withIntent(new Intent(context, LigacaoVozService.class).setAction("cortex.voice.end")).startCommand(0, 4);
    assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    assertNull(LigacaoVozService.activeCallId);
  }

  @Test
  public void mascotDrawsBlinksAndHidingFreesIt() throws Exception {
    MainActivity activity = start();
    OverlayBubble bolha = activity.bolhaController;
    MascotView mascot = new MascotView(bolha);
    mascot.measure(View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
    mascot.layout(0, 0, 144, 144);
    Bitmap image = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
    mascot.draw(new Canvas(image));
    assertTrue(shadowOf(image).getDescription().contains("drawable/mascote_aviso at (96,0) at (14.4"));
    assertFalse(mascot.getBlinking());
    mascot.getBlinkRunnable().run();
    assertTrue(mascot.getBlinking());

    ShadowSettings.setCanDrawOverlays(true);
    bolha.setVisible(true);
    activity.onPause();
    MascotView shown = bolha.getBubble();
    assertNotNull(shown);
    Bitmap base = shown.getBaseBitmap();
    activity.onResume();
    assertNull(bolha.getBubble());
    assertTrue(base.isRecycled());
    assertNull(shown.getSpriteSheet());
  }

  @Test
  public void pushChannelGivesTheTokenStoresTheSessionAndTopics() {
    MainActivity activity = start();
    FirebaseMessaging.token = "tok1";
    assertEquals("tok1", Dart.call(activity, "openchat.ge/push", "token", null).value);
    FirebaseMessaging.token = null;
    Dart none = Dart.call(activity, "openchat.ge/push", "token", null);
    assertNull(none.error);
    assertNull(none.value);
    Dart.call(activity, "openchat.ge/push", "sessao", Map.of("geracao", "g1", "conta", "c1"));
    assertEquals("g1", activity.getSharedPreferences(NoticeHelper.SESSION_PREFS, 0).getString("geracao", null));
    assertTrue(NoticeHelper.isSessionValid(activity, "g1", Map.of("conta", "c1"), false));
    assertFalse(NoticeHelper.isSessionValid(activity, "g1", Map.of("conta", "c2"), false));
    Dart.call(activity, "openchat.ge/push", "assinarTopico", null);
    assertTrue(FirebaseMessaging.topics.contains("cortex_todos"));
    Dart.call(activity, "openchat.ge/push", "cancelarTopico", null);
    assertFalse(FirebaseMessaging.topics.contains("cortex_todos"));
    Dart bad = Dart.call(activity, "openchat.ge/push", "salvarChave", Map.of("aparelho", "d1", "chave", new byte[31]));
    assertEquals("push", bad.error);
  }

  @Test
  public void updateNotificationOpensTheApp() {
    Context context = RuntimeEnvironment.getApplication();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    NoticeHelper.showUpdateNotification(context, "Chat Cortex IA 2.0 chegou", "Toque para atualizar.");
    Notification posted = shadowOf(context.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
    assertEquals("Chat Cortex IA 2.0 chegou", posted.extras.getString(Notification.EXTRA_TITLE));
    Intent open = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
  }
}
