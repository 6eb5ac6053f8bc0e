/*
 * Checks how MainActivity wires its Flutter channels. It confirms every channel has a handler,
 * that the update watcher is scheduled from a stored setting, and how deep links are answered or
 * forwarded. It also covers notification channel migration and the media, share, installer,
 * open-app and settings handlers. Each test starts with a cleared received list, an emptied
 * FileProvider cache and an activity launched with a cortex link.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelsTest {
  /**
   * Every channel the activity must register. A failure message names the channel that has no
   * handler.
   */
  static final String[] CHANNELS = {"openchat.ge/agenda", "openchat.ge/ligacao_voz", "cortex/sinapse_bolha", "openchat.ge/push",
      "openchat.ge/deep_links", "cortex/fuso", "br.com.seldevex.openchatge/cofre", "openchat.ge/notificacoes",
      "openchat.ge/abrir_aplicativo", "openchat.ge/controle_aparelho", "openchat.ge/midias", "openchat.ge/instalador"};
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    Dart.received.clear();
    // FileProvider keeps its roots statically; each test has its own cache folder.
    java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    // Launching with a VIEW intent gives linkInicial an opening link to answer.
    activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://s/a"))).setup().get();
  }

  /**
   * Writes a one-byte file in the cache folder, where FileProvider can share it.
   */
  private File file(String name) throws Exception {
    File file = new File(activity.getCacheDir(), name);
    Files.write(file.toPath(), new byte[] {1});
    return file;
  }

  @Test
  public void everyChannelAndTheDeviceInfoPluginHaveAHandler() {
    for (String channel : CHANNELS) assertNotNull(channel, Dart.executor(activity).getMethodCallHandler(channel));
    assertNotNull(Dart.executor(activity).getMethodCallHandler("dev.fluttercommunity.plus/device_info"));
  }

  @Test
  public void updateWatcherIsScheduledWithTheManifestUrlSetting() {
    // The setting is stored as Flutter's shared_preferences plugin stores it, in
    // FlutterSharedPreferences under the flutter. prefix.
    activity.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.url_manifesto", "http://127.0.0.1/m.json").commit();
    // A new activity reads the stored URL during setup and schedules the unique work with it.
    Robolectric.buildActivity(MainActivity.class).setup();
    androidx.work.WorkRequest watcher = androidx.work.WorkManager.getInstance(activity).getUniqueWork("vigia-de-update");
    assertEquals("http://127.0.0.1/m.json", watcher.getInputData().getString("url_manifesto"));
  }

  @Test
  public void deepLinksAnswerTheOpeningLinkAndForwardLaterOnesOfThisSession() {
    // A plain cortex:// link (another app's, or the bubble's) is taken at launch and later; one of an old session is not.
    assertEquals("cortex://s/a", Dart.call(activity, "openchat.ge/deep_links", "linkInicial", null).value);
    // Registering session g1 for account c1 lets links that carry the matching extras through.
    Dart.call(activity, "openchat.ge/push", "sessao", Map.of("geracao", "g1", "conta", "c1"));
    Intent session = new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://s/a")).putExtra("cortex_aviso_geracao", "g1").putExtra("cortex_aviso_conta", "c1");
    activity = Robolectric.buildActivity(MainActivity.class, session).setup().get();
    assertEquals("cortex://s/a", Dart.call(activity, "openchat.ge/deep_links", "linkInicial", null).value);
    Dart.listen(activity, "openchat.ge/deep_links");
    // An https link is not forwarded, even with the session's extras.
    activity.onNewIntent(new Intent(session).setData(Uri.parse("https://example.org/x")));
    // A cortex link marked with another generation is dropped.
    activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://avisos")).putExtra("cortex_aviso_geracao", "g9"));
    // A plain cortex link is forwarded.
    activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://m/1")));
    // A cortex link carrying the current session's extras is forwarded too.
    activity.onNewIntent(new Intent(session).setData(Uri.parse("cortex://m/2")));
    assertEquals("[onDeepLink cortex://m/1, onDeepLink cortex://m/2]", Dart.received.toString());
  }

  @Test
  public void notificationChannelsMigrateAndPermissionIsAsked() {
    NotificationManager manager = activity.getSystemService(NotificationManager.class);
    // Sets up an old state: no equipe_alta channel, and a legacy equipe channel at low importance.
    manager.deleteNotificationChannel("equipe_alta");
    manager.createNotificationChannel(new NotificationChannel("equipe", "Equipe", NotificationManager.IMPORTANCE_LOW));
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The new activity copies equipe's importance to equipe_alta and deletes equipe, so the
    // importance carries over.
    assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("equipe_alta").getImportance());
    assertNull(manager.getNotificationChannel("equipe"));
    NotificationChannel avisos = manager.getNotificationChannel("avisos_conta_alta");
    assertEquals("Avisos da conta", avisos.getName().toString());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, avisos.getImportance());
    assertNotNull(manager.getNotificationChannel("cortex_avisos"));
    // Before the permission is granted, pedirPermissao answers false and requests it.
    assertEquals(false, Dart.call(activity, "openchat.ge/notificacoes", "pedirPermissao", null).value);
    assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    assertEquals(true, Dart.call(activity, "openchat.ge/notificacoes", "permitido", null).value);
  }

  @Test
  public void mediaIsSavedUnderItsFolderWithASafeName() throws Exception {
    String photo = file("p.png").getPath();
    // The slash and the space in the name become underscores, and an image mime places the file
    // under Imagens/Cortex.
    assertEquals("Imagens/Cortex/minha_foto_1.png", Dart.call(activity, "openchat.ge/midias", "salvar",
        Map.of("caminho", photo, "nome", "minha foto/1.png", "mime", "image/png")).value);
    // The same file saved with a video mime lands under Filmes/Cortex.
    assertEquals("Filmes/Cortex/v.mp4", Dart.call(activity, "openchat.ge/midias", "salvar",
        Map.of("caminho", photo, "nome", "v.mp4", "mime", "video/mp4")).value);
    // A source path that does not exist answers success with null, not an error.
    Dart missing = Dart.call(activity, "openchat.ge/midias", "salvar", Map.of("caminho", "/x", "nome", "x.pdf", "mime", "application/pdf"));
    assertNull(missing.error);
    assertNull(missing.value);
  }

  @Test
  public void fileIsSharedThroughTheChooserWithReadPermission() throws Exception {
    Dart.call(activity, "openchat.ge/midias", "compartilhar", Map.of("caminho", file("n.pdf").getPath(), "nome", "n.pdf", "mime", "application/pdf"));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The receiving app gets a content URI with read permission granted, not a raw cache path.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getScheme());
  }

  @Test
  public void installerHandsThePackageToTheSystemInstaller() throws Exception {
    assertEquals(true, Dart.call(activity, "openchat.ge/instalador", "instalar", Map.of("caminho", file("c.apk").getPath())).value);
    Intent install = shadowOf(activity).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("br.com.seldevex.openchatge.fileprovider", install.getData().getAuthority());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    // A file that does not exist answers error code instalador.
    assertEquals("instalador", Dart.call(activity, "openchat.ge/instalador", "instalar", Map.of("caminho", "/x.apk")).error);
  }

  @Test
  public void openAppLaunchesALinkAndDeviceControlOpensSettings() {
    assertEquals(true, Dart.call(activity, "openchat.ge/abrir_aplicativo", "abrir", Map.of("url", "https://example.org/")).value);
    assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
    // A package that is not installed answers false instead of failing.
    assertEquals(false, Dart.call(activity, "openchat.ge/abrir_aplicativo", "abrir", Map.of("pacote", "nao.instalado")).value);
    // A tela value of notificacoes opens this app's notification settings.
    Dart.call(activity, "openchat.ge/controle_aparelho", "abrirConfiguracoes", Map.of("tela", "notificacoes"));
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }
}
