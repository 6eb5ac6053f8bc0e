/*
 * Covers MainActivity channel flows that span callbacks. It reads contacts through the agenda
 * channel from a fake contacts provider, and checks the permission request that keeps a read
 * pending until it is denied or the activity is destroyed. It also drags, hides, reshows and taps
 * the overlay bubble. send is used where the answer arrives later, and Dart.call where the looper
 * can be pumped until the answer comes.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import app.push.OverlayBubble;
import io.flutter.plugin.common.MethodCall;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ChannelFlowsTest {
  private static final String AGENDA = "openchat.ge/agenda";

  /** The device's contacts as ContactsContract's email and phone rows. */
  public static final class Contacts extends android.content.ContentProvider {
    @Override public boolean onCreate() { return true; }

    /**
     * Answers by path. A URI ending in emails gets single-column rows: a valid value, a blank, a
     * duplicate and a 255-character value. Any other URI gets two rows, and the first row's first
     * column is null.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // The cursor takes the caller's projection, so the rows line up with whatever columns the
      // app asks for.
      MatrixCursor cursor = new MatrixCursor(projection);
      if (uri.getPath().endsWith("emails")) {
        for (String email : new String[] {"ana@x.org", " ", "ana@x.org", "a".repeat(255)}) cursor.addRow(new Object[] {email});
      } else {
        cursor.addRow(new Object[] {null, "(11) 5555"});
        cursor.addRow(new Object[] {"+5511", "11"});
      }
      return cursor;
    }

    @Override public String getType(Uri uri) { return null; }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override public int delete(Uri uri, String s, String[] a) { return 0; }

    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /**
   * Sends without pumping the looper, so the returned Dart may still be pending. Tests check done
   * or error afterwards.
   */
  private static Dart send(MainActivity activity, String channel, String method, Object args) {
    Dart reply = new Dart();
    Dart.executor(activity).send(channel, new MethodCall(method, args), reply);
    return reply;
  }

  @Test
  public void agendaAnswersEmailsThenPhonesWithoutRepeatsOrBlanks() {
    // Registering the fake under the contacts authority routes the app's ContactsContract queries
    // to it.
    Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Emails come before phones. The blank, the repeated and the 255-character email are left out,
    // and each phone row yields a single value.
    assertEquals(List.of(Map.of("tipo", "email", "valor", "ana@x.org"), Map.of("tipo", "telefone", "valor", "(11) 5555"),
        Map.of("tipo", "telefone", "valor", "+5511")), Dart.call(activity, AGENDA, "ler", null).value);
  }

  @Test
  public void agendaAsksForThePermissionIsBusyMeanwhileAndFailsOnDenialOrDestroy() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // Without the permission, the first read stays pending while the app requests it with code
    // 4229.
    Dart first = send(activity, AGENDA, "ler", null);
    assertFalse(first.done);
    assertEquals(4229, shadowOf(activity).getLastRequestedPermission().requestCode);
    // A second read made while one is waiting is refused at once with agenda_ocupada.
    assertEquals("agenda_ocupada", send(activity, AGENDA, "ler", null).error);
    // A result of -1 is PERMISSION_DENIED, which fails the waiting read with agenda_sem_permissao.
    activity.onRequestPermissionsResult(4229, new String[] {"android.permission.READ_CONTACTS"}, new int[] {-1});
    assertEquals("agenda_sem_permissao", first.error);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    Dart waiting = send(controller.get(), AGENDA, "ler", null);
    // Destroying the activity fails a read that is still waiting for permission, so Dart does not
    // hang.
    controller.pause().stop().destroy();
    assertEquals("agenda_encerrada", waiting.error);
  }

  @Test
  public void bubbleIsDraggedReappearsWhereLeftAndATapOpensTheAlert() {
    ShadowSettings.setCanDrawOverlays(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // received is static and shared across tests, so it is cleared before listening.
    Dart.received.clear();
    Dart.listen(activity, "cortex/sinapse_bolha");
    // A 64-character hex id, in the lowercase form the bubble keeps as its alert id.
    String alert = "ab".repeat(32);
    send(activity, "cortex/sinapse_bolha", "mostrar", Map.of("sinapseId", "s1", "alerta", Map.of("id", alert)));
    OverlayBubble bolha = activity.bolhaController;
    activity.onPause();
    LinearLayout shown = bolha.getContainer();
    // Down, move by 150 and 80, then up drags the window. A drag is not a tap, so nothing is sent
    // to Dart.
    shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 90, 0));
    shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 90, 0));
    int x = bolha.getLayoutParams().x;
    assertTrue(x > 0 && Dart.received.isEmpty());
    // Resume and pause tear down and rebuild the view, and the layout params keep the dragged x.
    activity.onResume();
    assertNull(bolha.getContainer());
    activity.onPause();
    assertEquals(x, bolha.getLayoutParams().x);
    // Tapping the first child opens the note's cortex link and sends abrirAlerta with the note id
    // and the alert id.
    bolha.getContainer().getChildAt(0).performClick();
    assertEquals("cortex://sinapse/s1", shadowOf(activity).getNextStartedActivity().getDataString());
    assertEquals("[abrirAlerta {sinapseId=s1, alertaId=" + alert + "}]", Dart.received.toString());
  }
}
