package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void clearReceived() throws Exception {
    Dart.received.clear();
    // FileProvider keeps each authority's roots statically; every test has its own cache folder.
    java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
  }

  private static MainActivity start(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  @Test
  public void everyChannelHasItsHandler() {
    MainActivity activity = start(null);
    String[] channels = {"openchat.ge/agenda", "openchat.ge/ligacao_voz", "cortex/sinapse_bolha", "openchat.ge/push",
        "openchat.ge/deep_links", "cortex/fuso", "br.com.seldevex.openchatge/cofre", "openchat.ge/notificacoes",
        "openchat.ge/abrir_aplicativo", "openchat.ge/controle_aparelho", "openchat.ge/midias", "openchat.ge/instalador"};
    for (String channel : channels) {
      assertNotNull(channel, Dart.executor(activity).getMethodCallHandler(channel));
    }
  }

  @Test
  public void deviceInfoPluginIsRegisteredOnTheEngine() {
    assertNotNull(Dart.executor(start(null)).getMethodCallHandler("dev.fluttercommunity.plus/device_info"));
  }

  @Test
  public void deepLinksAnswerTheOpeningLinkAndForwardLaterOnes() {
    MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://sinapse/abc")));
    assertEquals("cortex://sinapse/abc", Dart.call(activity, "openchat.ge/deep_links", "linkInicial", null).value);
    Dart.listen(activity, "openchat.ge/deep_links");
    activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/x")));
    Intent otherSession = new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://avisos")).putExtra("cortex_aviso_geracao", "g9");
    activity.onNewIntent(otherSession);
    activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cortex://mensagens/1")));
    assertEquals("[onDeepLink cortex://mensagens/1]", Dart.received.toString());
  }

  @Test
  public void timeZoneIsAnswered() {
    TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    assertEquals("America/Sao_Paulo", Dart.call(start(null), "cortex/fuso", "obter", null).value);
  }

  @Test
  public void notificationChannelsExistAndRenamedOnesKeepALoweredImportance() {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    manager.createNotificationChannel(new NotificationChannel("equipe", "Equipe", NotificationManager.IMPORTANCE_LOW));
    MainActivity activity = start(null);
    assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("equipe_alta").getImportance());
    assertNull(manager.getNotificationChannel("equipe"));
    NotificationChannel avisos = manager.getNotificationChannel("avisos_conta_alta");
    assertEquals("Avisos da conta", avisos.getName().toString());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, avisos.getImportance());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("convites").getImportance());
    assertNotNull(manager.getNotificationChannel("cortex_avisos"));
    assertEquals(false, Dart.call(activity, "openchat.ge/notificacoes", "permitido", null).value);
    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    assertEquals(true, Dart.call(activity, "openchat.ge/notificacoes", "permitido", null).value);
  }

  @Test
  public void notificationPermissionIsAskedFor() {
    MainActivity activity = start(null);
    assertEquals(false, Dart.call(activity, "openchat.ge/notificacoes", "pedirPermissao", null).value);
    assertEquals("android.permission.POST_NOTIFICATIONS",
        shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
  }

  @Test
  public void mediaIsSavedUnderItsFolderWithASafeName() throws Exception {
    MainActivity activity = start(null);
    File photo = new File(activity.getCacheDir(), "p.png");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    Map<String, Object> args = Map.of("caminho", photo.getPath(), "nome", "minha foto/1.png", "mime", "image/png");
    assertEquals("Imagens/Cortex/minha_foto_1.png", Dart.call(activity, "openchat.ge/midias", "salvar", args).value);
    Map<String, Object> video = Map.of("caminho", photo.getPath(), "nome", "v.mp4", "mime", "video/mp4");
    assertEquals("Filmes/Cortex/v.mp4", Dart.call(activity, "openchat.ge/midias", "salvar", video).value);
    Map<String, Object> missing = Map.of("caminho", "/nao/existe", "nome", "x.pdf", "mime", "application/pdf");
    Dart reply = Dart.call(activity, "openchat.ge/midias", "salvar", missing);
    assertNull(reply.error);
    assertNull(reply.value);
  }

  @Test
  public void fileIsSharedThroughTheChooserWithReadPermission() throws Exception {
    MainActivity activity = start(null);
    File doc = new File(activity.getCacheDir(), "nota.pdf");
    Files.write(doc.toPath(), new byte[] {1});
    Dart.call(activity, "openchat.ge/midias", "compartilhar", Map.of("caminho", doc.getPath(), "nome", "nota.pdf", "mime", "application/pdf"));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getScheme());
  }

  @Test
  public void installerHandsThePackageToTheSystemInstaller() throws Exception {
    MainActivity activity = start(null);
    File apk = new File(activity.getCacheDir(), "cortex.apk");
    Files.write(apk.toPath(), new byte[] {1});
    assertEquals(true, Dart.call(activity, "openchat.ge/instalador", "instalar", Map.of("caminho", apk.getPath())).value);
    Intent install = shadowOf(activity).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("br.com.seldevex.openchatge.fileprovider", install.getData().getAuthority());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertEquals("instalador", Dart.call(activity, "openchat.ge/instalador", "instalar", Map.of("caminho", "/nao/existe.apk")).error);
  }

  @Test
  public void openAppLaunchesALinkOrAnswersFalse() {
    MainActivity activity = start(null);
    assertEquals(true, Dart.call(activity, "openchat.ge/abrir_aplicativo", "abrir", Map.of("url", "https://example.org/")).value);
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://example.org/", view.getDataString());
    assertEquals(false, Dart.call(activity, "openchat.ge/abrir_aplicativo", "abrir", Map.of("pacote", "nao.instalado")).value);
  }

  @Test
  public void deviceControlOpensTheAppsNotificationSettings() {
    MainActivity activity = start(null);
    assertEquals(true, Dart.call(activity, "openchat.ge/controle_aparelho", "abrirConfiguracoes", Map.of("tela", "notificacoes")).value);
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    assertEquals(activity.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
  }
}
