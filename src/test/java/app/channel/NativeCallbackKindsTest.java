/*
 * Each test builds NativeCallbackHandler with a kind and one collaborator, then calls the single
 * method that kind serves. Kinds 3 and 2 use then() on a task, 12 uses setZoom, the
 * session-and-producer form uses onSurfaceRequested, and kind 0 with a Kotlin callback uses
 * onFailure. Tasks are finished with setResult or setException before they are handed over, except
 * where the unfinished case is tested.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.List;
import control.CameraControlImpl;
import installations.InstallationStore;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import push.MessagingClient;
import scanner.CameraSession;
import scanner.ScannerHandler;
import tasks.TaskHandle;
import surface.SurfaceRequest;
import tasks.TaskHandleImpl;

/** Library kinds of NativeCallbackHandler: Firebase's token answer and retry, and the scanner's zoom. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallbackKindsTest {
  /**
   * Completes a task with the result or the failure, then runs the kind 3 continuation on it and
   * returns its value or lets its exception out.
   */
  private static Object answer(Object result, Exception failure) throws Exception {
    TaskHandleImpl task = new TaskHandleImpl();
    if (failure != null) task.setException(failure); else task.setResult(result);
    return new NativeCallbackHandler(3, null).then(task);
  }

  private static Bundle bundle(String key, String value) {
    Bundle b = new Bundle();
    b.putString(key, value);
    return b;
  }

  /**
   * Expects the continuation to throw IOException and returns its message; fail() raises
   * AssertionError, which this catch does not take, so a missing exception fails the test.
   */
  private static String ioMessage(Bundle response) throws Exception {
    try {
      answer(response, null);
      fail();
    } catch (IOException e) {
      return e.getMessage();
    }
    return null;
  }

  @Test
  public void tokenAnswerIsReadFromTheBundleInOrder() throws Exception {
    Bundle both = bundle("registration_id", "tok");
    both.putString("error", "X");
    // The bundle is read in a fixed order: registration_id wins even when error is also set, then
    // unregistered, then error.
    assertEquals("tok", answer(both, null));
    assertEquals("u1", answer(bundle("unregistered", "u1"), null));
    // The error value RST maps to INSTANCE_ID_RESET, any other error text is passed on as it is,
    // and an empty or null bundle gives SERVICE_NOT_AVAILABLE.
    assertEquals("INSTANCE_ID_RESET", ioMessage(bundle("error", "RST")));
    assertEquals("TOO_MANY", ioMessage(bundle("error", "TOO_MANY")));
    assertEquals("SERVICE_NOT_AVAILABLE", ioMessage(new Bundle()));
    assertEquals("SERVICE_NOT_AVAILABLE", ioMessage(null));
  }

  @Test
  public void failedOrUnfinishedTasksAreRaised() throws Exception {
    // An IOException failure comes back as the same object, other failures arrive wrapped in
    // ExecutionException, and an unfinished task gives IllegalStateException.
    IOException io = new IOException("io");
    try {
      answer(null, io);
      fail();
    } catch (IOException e) {
      assertSame(io, e);
    }
    try {
      answer(null, new IllegalArgumentException("x"));
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof IllegalArgumentException);
    }
    try {
      new NativeCallbackHandler(3, null).then(new TaskHandleImpl());
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Task is not yet complete", e.getMessage());
    }
  }

  @Test
  public void onlyFidAlreadyUsedClearsTheInstallationAndRetries() throws Exception {
    // The temp file exists from the start, so its disappearance below shows that the installation
    // store was cleared.
    File data = File.createTempFile("PersistedInstallation", ".json");
    TaskHandleImpl retry = new TaskHandleImpl();
    MessagingClient client = new MessagingClient() {
      @Override public Object getInstallations() { return new InstallationStore(data); }
      @Override public TaskHandle retryToken() { return retry; }
    };
    NativeCallbackHandler handler = new NativeCallbackHandler(2, client);
    TaskHandleImpl other = new TaskHandleImpl();
    other.setException(new IOException("SERVICE_NOT_AVAILABLE"));
    // A failure with any other message is returned unchanged and the stored file stays; the
    // FID_ALREADY_USED message deletes the file and swaps in the task from retryToken.
    assertSame(other, handler.then(other));
    assertTrue(data.exists());
    TaskHandleImpl used = new TaskHandleImpl();
    used.setException(new IOException("FID_ALREADY_USED: again"));
    assertSame(retry, handler.then(used));
    assertFalse(data.exists());
  }

  @Test
  public void zoomNeedsACameraButNotAControl() {
    CameraSession session = new CameraSession();
    NativeCallbackHandler zoom = new NativeCallbackHandler(12, new ScannerHandler(session));
    // With no camera, setZoom reports false; once a camera exists it reports true and sets
    // zoomRatio, and a camera without a control still reports true.
    assertFalse(zoom.setZoom(2f));
    CameraControlImpl control = new CameraControlImpl();
    session.camera = () -> control;
    assertTrue(zoom.setZoom(2.5f));
    assertEquals(2.5f, control.zoomRatio, 0f);
    session.camera = () -> null;
    assertTrue(zoom.setZoom(3f));
  }

  @Test
  public void surfaceRequestGetsTheSizedProducerSurfaceAndReleasesIt() {
    Surface surface = new Surface(new SurfaceTexture(0));
    List<Integer> size = new ArrayList<>();
    TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer() {
      @Override public void setCallback(Callback callback) {}
      @Override public Surface getSurface() { return surface; }
      @Override public void setSize(int width, int height) { size.add(width); size.add(height); }
      @Override public void release() {}
    };
    SurfaceRequest request = new SurfaceRequest(new Size(640, 480), false);
    // The producer is sized to the request's 640 by 480 resolution, its surface is handed to the
    // request, and the request's releaser invalidates that surface.
    new NativeCallbackHandler(new CameraSession(), producer).onSurfaceRequested(request);
    assertEquals(java.util.Arrays.asList(640, 480), size);
    assertSame(surface, request.surface);
    request.surfaceReleaser.accept(null);
    assertFalse(surface.isValid());
  }

  @Test
  public void failureWithoutMessageHandsOnItsName() {
    List<Object> got = new ArrayList<>();
    kotlin.jvm.functions.Function1<Object, Object> callback = value -> got.add(value);
    // onFailure hands the callback the exception's message, or the exception's class name when the
    // message is null.
    new NativeCallbackHandler(0, callback).onFailure(new IOException());
    new NativeCallbackHandler(0, callback).onFailure(new IOException("sem rede"));
    assertEquals(java.util.Arrays.asList("java.io.IOException", "sem rede"), got);
  }
}
