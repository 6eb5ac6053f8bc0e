/*
 * Follows a push from delivery to where it ends up. The transport helper hands a data message to
 * the service the manifest declares. That service forwards it to Dart while Flutter is active, or
 * posts a notification. Pushes whose account or session don't match the one Dart registered are
 * dropped. setUp grants notification permission and registers session g1 for c1 before any test.
 * The push channel's token, session check, topic and key calls are checked too.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import app.push.NoticeHelper;
import app.push.PushNotifications;
import com.google.firebase.messaging.FirebaseMessaging;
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
  private static final String PUSH = "openchat.ge/push";
  private MainActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    // The session has to be stored before any push arrives, because delivery checks against it.
    Dart.call(activity, PUSH, "sessao", Map.of("geracao", "g1", "conta", "c1"));
    Dart.received.clear();
  }

  private List<Notification> shown() {
    // Idling first makes sure notifications posted through the main looper are counted.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  /** A push as the transport hands it over: to the messaging service that the manifest names. */
  private static void push(Map<String, String> data) {
    Map<String, String> all = new java.util.HashMap<>(data);
    // Every push gets a title, text and tag, and putAll after the copy overrides any of these keys
    // given in data.
    all.putAll(Map.of("titulo", "Ana", "texto", "oi", "tag", "t"));
    FirebaseMessaging.deliver(RuntimeEnvironment.getApplication(), all);
    // Resolving the started intent confirms the manifest routes it to AvisosPushService before the
    // test runs that service directly.
    android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(AvisosPushService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0).serviceInfo.name);
    Robolectric.buildService(AvisosPushService.class, started).create().startCommand(0, 1);
  }

  @Test
  public void pushChannelGivesTheTokenStoresTheSessionAndTopicsAndRefusesABadKey() {
    FirebaseMessaging.token = "tok1";
    assertEquals("tok1", Dart.call(activity, PUSH, "token", null).value);
    // Without a token, the call answers success with null.
    FirebaseMessaging.token = null;
    assertNull(Dart.call(activity, PUSH, "token", null).value);
    assertTrue(NoticeHelper.isSessionValid(activity, "g1", Map.of("conta", "c1"), false));
    assertFalse(NoticeHelper.isSessionValid(activity, "g1", Map.of("conta", "c2"), false));
    Dart.call(activity, PUSH, "assinarTopico", null);
    assertTrue(FirebaseMessaging.topics.contains("cortex_todos"));
    // salvarChave with this device id and key answers error code push.
    assertEquals("push", Dart.call(activity, PUSH, "salvarChave", Map.of("aparelho", "d 1", "chave", new byte[32])).error);
  }

  @Test
  public void pushGoesToDartInFrontElseIsShownOnItsChannelAndOtherAccountsAreDropped() {
    Dart.listen(activity, PUSH);
    // While Flutter is active, the push reaches Dart as recebido and no notification is posted.
    push(Map.of("conta", "c1", "tipo", "equipe"));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(Dart.received.get(0).startsWith("recebido ") && shown().isEmpty());
    // A new-token intent forwards the token to Dart as a token call.
    Robolectric.buildService(AvisosPushService.class, new android.content.Intent(
        com.google.firebase.messaging.FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "novo")).create().startCommand(0, 2);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("token {token=novo}", Dart.received.get(1));
    // flutterActive is static; once it is off, pushes become notifications instead.
    PushNotifications.flutterActive = false;
    // Account c2 is not the session's account, so both pushes are dropped, with or without the
    // generation.
    push(Map.of("conta", "c2", "tipo", "equipe"));
    push(Map.of("conta", "c2", "tipo", "equipe", "sessao_geracao", "g1"));
    assertTrue(shown().isEmpty());
    // A push for c1 with generation g1 is posted on equipe_alta as a messaging-style notification
    // whose message is oi.
    push(Map.of("conta", "c1", "tipo", "equipe", "sessao_geracao", "g1", "texto_puro", "oi"));
    Notification posted = shown().get(0);
    assertEquals("equipe_alta", posted.getChannelId());
    assertEquals("oi", androidx.core.app.NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(posted).getMessages().get(0).getText());
  }
}
