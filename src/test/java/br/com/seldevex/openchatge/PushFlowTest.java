package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import app.push.ImageLoader;
import app.push.NoticeHelper;
import app.push.PushNotifications;
import app.push.PushRegistration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushFlowTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private NotificationManager manager;

  @Before
  public void session() {
    NoticeHelper.saveSession(app, "g1", "c1");
    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    manager = app.getSystemService(NotificationManager.class);
    Dart.received.clear();
  }

  private List<Notification> shown() {
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(manager).getAllNotifications();
  }

  @Test
  public void pushForTheSessionGoesToDartWhileFlutterIsInFront() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dart.listen(activity, "openchat.ge/push");
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("conta", "c1", "tipo", "equipe", "link", "cortex://e/1"), "Ana", "oi", "t1");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, Dart.received.size());
    assertTrue(Dart.received.get(0).startsWith("recebido "));
    assertTrue(Dart.received.get(0).contains("titulo=Ana"));
    assertTrue(shown().isEmpty());
  }

  @Test
  public void pushInTheBackgroundIsShownAsAConversationOnItsChannel() {
    PushNotifications.flutterActive = false;
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("conta", "c1", "tipo", "equipe", "remetente", "Ana Maria Silva",
        "texto_puro", "oi", "link", "cortex://e/1"), "Ana", "oi", "t1");
    Notification posted = shown().get(0);
    assertEquals("equipe_alta", posted.getChannelId());
    NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(posted);
    assertNotNull(style);
    assertEquals("oi", style.getMessages().get(0).getText().toString());
    assertEquals(1, posted.actions.length);
  }

  @Test
  public void pushOfAnotherAccountOrSessionIsDropped() {
    PushNotifications.flutterActive = false;
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("conta", "c2", "tipo", "aviso"), "x", "y", "t1");
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("conta", "c1", "sessao_geracao", "g0", "tipo", "aviso"), "x", "y", "t2");
    assertTrue(shown().isEmpty());
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("conta", "c1", "tipo", "desconhecido"), "x", "y", "t3");
    assertEquals("cortex_avisos", shown().get(0).getChannelId());
  }

  @Test
  public void imagesComeOnlyFromPublicHttpsHosts() {
    assertNull(ImageLoader.loadBitmap(131072, "http://example.org/a.png", 128));
    assertNull(ImageLoader.loadBitmap(131072, "https://127.0.0.1/a.png", 128));
    assertNull(ImageLoader.loadBitmap(131072, "https://localhost/a.png", 128));
    assertNull(new PushRegistration().lookup("localhost"));
  }
}
