/*
 * Drives the openchat.ge/ligacao_voz channel through MainActivity and checks LigacaoVozService's
 * static fields (activeCallId and channel) together with the service intents the activity starts
 * and stops. Permissions are granted or denied on the application shadow at the start of each
 * test. A start may finish at once or stay pending, so Dart.call is used where an answer is
 * expected and send where it is not. The cases cover id checks and the busy check, mute, connected
 * and end, the foreground requirement, the microphone request, and starts that wait without
 * notification permission until end or destroy.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import io.flutter.plugin.common.MethodCall;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The openchat.ge/ligacao_voz channel (NativeCallbackHandler kind 9) through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallChannelTest {
  private static final String CH = "openchat.ge/ligacao_voz";
  /**
   * Per the tests, a valid id is exactly these 32 lowercase characters; the uppercase form or one
   * extra character gets voice_invalid_call.
   */
  private static final String ID = "0123456789abcdef0123456789abcdef";
  private static final String MIC = Manifest.permission.RECORD_AUDIO;
  private static final String BT = Manifest.permission.BLUETOOTH_CONNECT;
  private static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;

  @Before
  public void reset() {
    // activeCallId is static and outlives a test, so it is cleared before each one, or an earlier
    // call would make start answer voice_busy.
    LigacaoVozService.activeCallId = null;
  }

  private static Map<String, Object> id(String id) {
    return Collections.singletonMap("id", id);
  }

  private static void grant(String... permissions) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  /** Sends a call without waiting, for starts that stay pending. */
  private static Dart send(MainActivity activity, String method, Object args) {
    // This reply stays not done until native code answers, which lets a test look at a start that
    // is still pending.
    Dart reply = new Dart();
    Dart.executor(activity).send(CH, new MethodCall(method, args), reply);
    // Runs the main-thread work the send queued; it does not wait for any answer.
    shadowOf(Looper.getMainLooper()).idle();
    return reply;
  }

  @Test
  public void startChecksTheIdAndBusyThenRunsMuteConnectedAndEnd() {
    grant(MIC, BT, NOTIFY);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);
    assertEquals("voice_invalid_call", Dart.call(activity, CH, "start", id(ID.toUpperCase())).error);
    assertEquals("voice_invalid_call", Dart.call(activity, CH, "start", id(ID + "0")).error);

    Dart started = Dart.call(activity, CH, "start", id(ID));
    assertTrue(started.done);
    assertNull(started.error);
    Intent service = shadow.getNextStartedService();
    assertEquals(LigacaoVozService.class.getName(), service.getComponent().getClassName());
    assertEquals(ID, service.getStringExtra("call_id"));
    assertEquals(ID, LigacaoVozService.activeCallId);
    // While a call is active, a start with another id is refused as busy.
    assertEquals("voice_busy", Dart.call(activity, CH, "start", id(ID.replace('0', '1'))).error);

    // Mute reaches the service as a cortex.voice.update intent carrying the active call id and the
    // muted flag.
    assertNull(Dart.call(activity, CH, "mute", true).error);
    Intent mute = shadow.getNextStartedService();
    assertEquals("cortex.voice.update", mute.getAction());
    assertEquals(ID, mute.getStringExtra("call_id"));
    assertTrue(mute.getBooleanExtra("muted", false));
    // The service runs another call: mute answers but reaches nothing.
    LigacaoVozService.activeCallId = "outra";
    assertTrue(Dart.call(activity, CH, "mute", false).done);
    assertNull(shadow.getNextStartedService());
    LigacaoVozService.activeCallId = ID;

    assertTrue(Dart.call(activity, CH, "connected", null).done);
    // End clears activeCallId and stops the service.
    Dart ended = Dart.call(activity, CH, "end", null);
    assertTrue(ended.done);
    assertNull(ended.error);
    assertNull(LigacaoVozService.activeCallId);
    assertEquals(LigacaoVozService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void startNeedsFlutterInTheForeground() {
    grant(MIC, BT, NOTIFY);
    // Pausing takes the activity out of the foreground, and start then refuses before touching the
    // service.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
    assertEquals("voice_foreground_unavailable", Dart.call(activity, CH, "start", id(ID)).error);
    assertNull(LigacaoVozService.activeCallId);
  }

  @Test
  public void startAsksForTheMicrophoneThenStartsOrFails() {
    grant(NOTIFY);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dart denied = send(activity, "start", id(ID));
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    // 2107 is the request code; the microphone and Bluetooth connect permissions are asked for
    // together, in that order.
    assertEquals(2107, asked.requestCode);
    assertEquals(java.util.Arrays.asList(MIC, BT), java.util.Arrays.asList(asked.requestedPermissions));
    assertFalse(denied.done);
    // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED, so this denies both
    // permissions and fails the pending start.
    activity.onRequestPermissionsResult(2107, asked.requestedPermissions, new int[] {-1, -1});
    assertEquals("voice_microphone_denied", denied.error);

    // Android answers a second request at once while the first is open, so the grant goes to a new activity.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dart granted = send(again, "start", id(ID));
    // The permissions are granted before the result arrives, so any recheck by the activity sees
    // them as held.
    grant(MIC, BT);
    again.onRequestPermissionsResult(2107, asked.requestedPermissions, new int[] {0, 0});
    assertTrue(granted.done);
    assertNull(granted.error);
    assertEquals(ID, LigacaoVozService.activeCallId);
  }

  @Test
  public void withoutNotificationsTheStartWaitsUntilEndOrDestroy() {
    grant(MIC, BT);
    // With notifications denied, a start is neither answered nor sent to the service; it waits.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(NOTIFY);
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    Dart waiting = send(first.get(), "start", id(ID));
    assertFalse(waiting.done);
    assertNull(shadowOf(first.get()).getNextStartedService());
    // Ending the call answers the waiting start with voice_ended, and end itself succeeds.
    Dart ended = Dart.call(first.get(), CH, "end", null);
    assertEquals("voice_ended", waiting.error);
    assertNull(ended.error);

    Dart pending = send(first.get(), "start", id(ID));
    MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Destroying the activity that holds a pending start also ends it with voice_ended.
    first.destroy();
    assertEquals("voice_ended", pending.error);
    // The newer activity's channel stays on the service.
    assertSame(second.voiceHandler.channel, LigacaoVozService.channel);
    // A newer activity takes the channel, and when it is destroyed the service is left with none.
    Robolectric.buildActivity(MainActivity.class).setup().destroy();
    assertNull(LigacaoVozService.channel);
  }
}
