package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import androidx.core.app.NotificationCompat.MessagingStyle;
import androidx.core.content.pm.ShortcutManagerCompat;
import app.push.ImageLoader;
import app.push.PushNotifications;
import app.push.PushRegistration;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.interfaces.XECPrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.internal.platform.Platform;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushShownTest {
  private static final String PUSH = "openchat.ge/push";
  private final Application app = RuntimeEnvironment.getApplication();
  private MainActivity activity;

  @Before
  public void setUp() {
    TestKeyStore.install();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    Dart.call(activity, PUSH, "sessao", Map.of("geracao", "g1", "conta", "c1"));
    Dart.received.clear();
    PushNotifications.flutterActive = false;
  }

  private List<Notification> shown() {
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  private Notification shown(String tag) {
    shown();
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(tag, 0);
  }

  private void push(String... pairs) {
    Map<String, String> data = new HashMap<>(Map.of("conta", "c1", "titulo", "Ana Maria Silva", "texto", "oi", "tag", "t"));
    for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
    FirebaseMessaging.deliver(app, data);
    Robolectric.buildService(AvisosPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static MessagingStyle.Message last(Notification n) {
    List<MessagingStyle.Message> all = MessagingStyle.extractMessagingStyleFromNotification(n).getMessages();
    return all.get(all.size() - 1);
  }

  private static Bitmap icon(Notification n) {
    return last(n).getPerson().getIcon().toIcon().getBitmap();
  }

  private static byte[] pngBytes(int w, int h) {
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  private static String png(int w, int h) {
    return Base64.encodeToString(pngBytes(w, h), Base64.NO_WRAP);
  }

  /**
   * Serves files over TLS as cdn.example: the hosts file (pom) gives it a public address, its
   * certificate is the test trust store, and OkHttp's connects to that address reach this server.
   */
  private static Closeable cdn(Map<String, byte[]> files) throws Exception {
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keys.load(in, "testpass".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, "testpass".toCharArray());
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);
    ServerSocket server = tls.getServerSocketFactory().createServerSocket(0, 8, InetAddress.getLoopbackAddress());
    Thread serving = new Thread(() -> {
      while (!server.isClosed()) {
        try (Socket s = server.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
          byte[] body = files.getOrDefault(in.readLine().split(" ")[1], new byte[0]);
          while (!in.readLine().isEmpty()) { } // the rest of the request head; EOF throws and drops the connection
          OutputStream out = s.getOutputStream();
          out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + body.length
              + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
          out.write(body);
        } catch (Exception ignored) {
          // a refused download closes its connection early
        }
      }
    });
    serving.setDaemon(true);
    serving.start();
    Platform platform = Platform.Companion.get();
    Platform.Companion.resetForTests(new Platform() {
      @Override
      public void connectSocket(Socket socket, InetSocketAddress address, int timeout) throws java.io.IOException {
        assertEquals("203.0.113.10:443", address.getAddress().getHostAddress() + ":" + address.getPort());
        socket.connect(server.getLocalSocketAddress(), timeout);
      }
    });
    return () -> {
      Platform.Companion.resetForTests(platform);
      server.close();
    };
  }

  @Test
  public void silentPushOnlyReachesDartInFrontAndIsNeverShown() {
    Dart.listen(activity, PUSH);
    push("tipo", "equipe", "silencioso", "1");
    assertTrue(Dart.received.isEmpty() && shown().isEmpty());
    PushNotifications.flutterActive = true;
    push("tipo", "equipe", "silencioso", "1");
    assertTrue(Dart.received.get(0).startsWith("recebido ") && shown().isEmpty());
  }

  @Test
  public void conversationKeeps25MessagesWithAReplyAndAShortcut() {
    for (int i = 1; i <= 26; i++) push("tipo", "equipe", "texto_puro", "m" + i, "conversa", "x", "link", "cortex://equipe/x");
    Notification n = shown().get(0);
    List<MessagingStyle.Message> all = MessagingStyle.extractMessagingStyleFromNotification(n).getMessages();
    assertEquals(25, all.size());
    assertEquals("m2 m26", all.get(0).getText() + " " + all.get(24).getText());
    assertEquals("1 Responder", n.actions.length + " " + n.actions[0].title);
    assertTrue(n.getShortcutId().startsWith("cortex-push-"));
    assertEquals(n.getShortcutId(), ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId());
  }

  @Test
  public void privateSiteMessageOfAnotherGenerationIsDroppedElseShownWithTakeOver() {
    String gen = String.valueOf(PushRegistration.updateCount);
    push("tipo", "whatsapp", "mensagens_privadas", "1", "push_geracao", gen + "1");
    assertTrue(shown().isEmpty());
    push("tipo", "whatsapp", "mensagens_privadas", "1", "push_geracao", gen, "foto_url", "http://cdn.example/a.png");
    Notification n = shown().get(0);
    assertEquals("Responder ao visitante|Assumir conversa", n.actions[0].title + "|" + n.actions[1].title);
    assertEquals(128, icon(n).getWidth()); // initials: the http photo is refused
  }

  @Test
  public void photoIsCutInACircleOversizeFallsBackToInitialsAndHiddenContentIsGeneric() {
    push("tipo", "equipe", "foto_b64", png(60, 40));
    assertEquals(40, icon(shown("t")).getWidth());
    push("tipo", "equipe", "foto_b64", png(600, 600), "tag", "t2");
    assertEquals(128, icon(shown("t2")).getWidth());
    app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.avisos_ocultar_conteudo", true).commit();
    push("tipo", "equipe", "texto_puro", "segredo", "remetente", "Ana", "tag", "t3");
    MessagingStyle.Message m = last(shown("t3"));
    assertEquals("Nova mensagem|Cortex", m.getText() + "|" + m.getPerson().getName());
  }

  @Test
  public void imageLoaderRefusesPlainIpPrivateAndLoopbackHosts() throws Exception {
    for (String url : new String[] {"http://cdn.example/a.png", "https://10.0.0.1/a.png", "https://[::1]/a.png", "https://cdn.example:8443/a.png"})
      assertNull(url, ImageLoader.loadBitmap(1000, url, 64));
    assertNull(ImageLoader.client.dns().lookup("localhost"));
    assertNull(ImageLoader.client.dns().lookup("192.168.1.2"));
  }

  @Test
  public void avisoImageFromAnAllowedUrlIsABigPictureOversizeImagesAreRefused() throws Exception {
    String path = "/v1/ge/push/miniatura/";
    String hex = "0123456789abcdef0123456789abcdef0123456789abcdef01";
    byte[] heavy = java.util.Arrays.copyOf(pngBytes(60, 60), 131073);
    try (Closeable server = cdn(Map.of(path + hex + ".jpg", pngBytes(300, 200), path + hex.replace('0', 'f') + ".jpg",
        pngBytes(4097, 1), "/foto.png", heavy))) {
      push("tipo", "aviso", "imagem_url", "https://cdn.example" + path + hex + ".jpg");
      Bitmap picture = shown("t").extras.getParcelable(Notification.EXTRA_PICTURE);
      assertEquals("300x200", picture.getWidth() + "x" + picture.getHeight());
      push("tipo", "aviso", "imagem_url", "https://cdn.example" + path + hex.replace('0', 'f') + ".jpg", "tag", "t2");
      assertNull(shown("t2").extras.getParcelable(Notification.EXTRA_PICTURE));
      String gen = String.valueOf(PushRegistration.updateCount);
      push("tipo", "whatsapp", "mensagens_privadas", "1", "push_geracao", gen, "foto_url", "https://cdn.example/foto.png", "tag", "t3");
      assertEquals(128, icon(shown("t3")).getWidth()); // initials: the photo is over 128 KiB
    }
  }

  // The site seals with an ephemeral X25519 key, HKDF-SHA256 and AES-GCM (device id as AAD).
  private static String seal(KeyPair device, String json, String aparelho) throws Exception {
    KeyPair eph = KeyPairGenerator.getInstance("X25519").generateKeyPair();
    KeyAgreement ka = KeyAgreement.getInstance("XDH");
    ka.init(eph.getPrivate());
    ka.doPhase(device.getPublic(), true);
    byte[] pub = java.util.Arrays.copyOfRange(eph.getPublic().getEncoded(), 12, 44); // raw u after the X.509 header
    Mac hmac = Mac.getInstance("HmacSHA256");
    hmac.init(new SecretKeySpec(pub, "HmacSHA256"));
    hmac.init(new SecretKeySpec(hmac.doFinal(ka.generateSecret()), "HmacSHA256"));
    Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hmac.doFinal("cortex.push.v1\u0001".getBytes("UTF-8")), "AES"), new GCMParameterSpec(128, new byte[12]));
    c.updateAAD(aparelho.getBytes("UTF-8"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(1);
    out.write(pub);
    out.write(new byte[12]);
    out.write(c.doFinal(json.getBytes("UTF-8")));
    return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  @Test
  public void sealedSiteMessageForThisDeviceIsOpenedOthersAreDropped() throws Exception {
    KeyPair device = KeyPairGenerator.getInstance("X25519").generateKeyPair();
    byte[] chave = ((XECPrivateKey) device.getPrivate()).getScalar().get();
    assertNull(Dart.call(activity, PUSH, "salvarChave", Map.of("aparelho", "d1", "chave", chave)).error);
    String json = "{\"tipo_evento\":\"site_notificacao\",\"conta_id\":\"site:loja\",\"conversa_id\":\"ab12cd\",\"texto\":\"Olá\"}";
    for (String[] bad : new String[][] {{json, "d2"}, {json.replace("{", "{\"moderada\":true,"), "d1"},
        {json.replace("{", "{\"bloqueada\":true,"), "d1"}, {"{", "d1"}})
      push("mensagens_cifradas_v1", "1", "aparelho_id", bad[1], "envelope", seal(device, bad[0], bad[1]));
    assertTrue(shown().isEmpty());
    push("mensagens_cifradas_v1", "1", "aparelho_id", "d1", "envelope", seal(device, json, "d1"));
    Notification n = shown().get(0);
    assertEquals("whatsapp_alta", n.getChannelId());
    assertEquals("Visitante AB12: Olá", n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + last(n).getText());
    assertEquals(2, n.actions.length);
    // Clearing the key removes the push shortcuts and notifications, and later sealed messages are dropped.
    assertNull(Dart.call(activity, PUSH, "limparChave", null).error);
    assertTrue(shown().isEmpty() && ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
    push("mensagens_cifradas_v1", "1", "aparelho_id", "d1", "envelope", seal(device, json, "d1"));
    assertTrue(shown().isEmpty());
  }
}
