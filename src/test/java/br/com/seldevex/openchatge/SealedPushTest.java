package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.util.Base64;
import app.push.NoticeHelper;
import app.push.PushNotifications;
import app.push.PushRegistration;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SealedPushTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private KeyPair device;

  @Before
  public void setUp() throws Exception {
    TestKeyStore.install();
    NoticeHelper.saveSession(app, "g1", "c1");
    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    PushNotifications.flutterActive = false;
    device = KeyPairGenerator.getInstance("X25519").generateKeyPair();
  }

  private static byte[] littleEndian(java.math.BigInteger u) {
    byte[] big = u.toByteArray(), out = new byte[32];
    for (int i = 0; i < 32 && i < big.length; i++) out[i] = big[big.length - 1 - i];
    return out;
  }

  /** Seals the JSON for the device as a site would: X25519, HKDF-SHA256, AES-GCM with the device id as AAD. */
  private String seal(String json, String aparelho) throws Exception {
    KeyPair ephemeral = KeyPairGenerator.getInstance("X25519").generateKeyPair();
    KeyAgreement agreement = KeyAgreement.getInstance("XDH");
    agreement.init(ephemeral.getPrivate());
    agreement.doPhase(device.getPublic(), true);
    byte[] eph = littleEndian(((XECPublicKey) ephemeral.getPublic()).getU());
    Mac hmac = Mac.getInstance("HmacSHA256");
    hmac.init(new SecretKeySpec(eph, "HmacSHA256"));
    hmac.init(new SecretKeySpec(hmac.doFinal(agreement.generateSecret()), "HmacSHA256"));
    byte[] key = hmac.doFinal("cortex.push.v1\u0001".getBytes("UTF-8"));
    byte[] nonce = new byte[12];
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
    cipher.updateAAD(aparelho.getBytes("UTF-8"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(1);
    out.write(eph);
    out.write(nonce);
    out.write(cipher.doFinal(json.getBytes("UTF-8")));
    return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  private List<Notification> shown() {
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  @Test
  public void pushChannelStoresTheSealedKeyAndClearsIt() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    byte[] key = ((XECPrivateKey) device.getPrivate()).getScalar().get();
    assertNull(Dart.call(activity, "openchat.ge/push", "salvarChave", Map.of("aparelho", "d1", "chave", key)).error);
    assertEquals("d1", app.getSharedPreferences("cortex.mensagens.push.v1", 0).getString("aparelho", null));
    assertEquals("push", Dart.call(activity, "openchat.ge/push", "salvarChave", Map.of("aparelho", "d 1", "chave", key)).error);
    assertNull(Dart.call(activity, "openchat.ge/push", "limparChave", null).error);
    assertTrue(app.getSharedPreferences("cortex.mensagens.push.v1", 0).getAll().isEmpty());
    assertTrue(TestKeyStore.KEYS.isEmpty());
  }

  @Test
  public void sealedSiteMessageForThisDeviceIsOpenedAndShownOthersDropped() throws Exception {
    PushRegistration.INSTANCE.saveEncryptedRegistration(app, "d1", ((XECPrivateKey) device.getPrivate()).getScalar().get());
    String json = "{\"tipo_evento\":\"site_notificacao\",\"conta_id\":\"site:loja\",\"conversa_id\":\"ab12cd\",\"texto\":\"Olá\",\"visitante\":{\"nome\":\"Bia\"}}";
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("mensagens_cifradas_v1", "1", "aparelho_id", "d2", "conta", "c1",
        "envelope", seal(json, "d2")), "", "", null);
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("mensagens_cifradas_v1", "1", "aparelho_id", "d1", "conta", "c1",
        "envelope", seal(json.replace("{\"tipo", "{\"moderada\":true,\"tipo"), "d1")), "", "", null);
    assertTrue(shown().isEmpty());
    PushNotifications.INSTANCE.handleEncryptedPush(app, Map.of("mensagens_cifradas_v1", "1", "aparelho_id", "d1", "conta", "c1",
        "envelope", seal(json, "d1")), "", "", null);
    Notification posted = shown().get(0);
    assertEquals("whatsapp_alta", posted.getChannelId());
    assertEquals("Bia", posted.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(2, posted.actions.length);
  }
}
