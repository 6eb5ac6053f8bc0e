/*
 * Runs the VigiaDeUpdate worker against a local HTTP server that serves a manifest at
 * /versao.json, then checks the notifications it posts and the Result it returns. The installed
 * versionCode is faked as 2005; with that value, the tests expect manifest codes 6 and 7 to be
 * announced and codes 5, 0 or a missing code not to be. Each test sets the body (and sometimes the
 * status) that the server handler reads per request, then runs the worker with the manifest URL as
 * input data.
 */
package br.com.seldevex.openchatge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.testing.WorkerRunner;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VigiaDeUpdateTest {
  private HttpServer server;
  /**
   * status and body are read on every request, so a test changes them before the next run.
   */
  private int status = 200;
  private String body = "";
  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // The package info is edited through the shadow so the worker reads this versionCode.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2005;
    // Port 0 picks a free port, and a backlog of 0 means the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/versao.json", exchange -> {
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      // In HttpServer, a length of -1 means no body, while 0 would mean chunked, so an empty body
      // is sent with no content at all.
      exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private Result run(String manifest) {
    body = manifest;
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/versao.json";
    // The URL is passed as the url_manifesto input, and the worker's Result is returned.
    return WorkerRunner.run(app, VigiaDeUpdate.class, new Data.Builder().putString("url_manifesto", url).build());
  }

  private List<Notification> posted() {
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void aNewerVersionIsAnnouncedOnceAndOpensTheApp() {
    assertEquals(Result.success(), run("{\"version_code\":6,\"version_name\":\"1.6\"}"));
    assertEquals(1, posted().size());
    Notification aviso = posted().get(0);
    assertEquals("Chat Cortex IA 1.6 chegou", aviso.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(MainActivity.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    // After the notification is cancelled, the same version code 6 posts nothing again: each
    // version is announced only once.
    assertEquals(Result.success(), run("{\"version_code\":6,\"version_name\":\"1.6\"}"));
    assertEquals(0, posted().size());
    // A manifest without version_name gets the generic title instead of the "1.6 chegou" form.
    run("{\"version_code\":7}");
    assertEquals("Nova versão do Chat Cortex IA", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void olderZeroOrMissingCodesPostNothingAndFailuresRetry() {
    for (String manifest : new String[] {"{\"version_code\":5}", "{\"version_code\":0}", "{}"}) {
      assertEquals(Result.success(), run(manifest));
    }
    assertEquals(0, posted().size());
    // A body that is not JSON, and then a 503 status, both ask WorkManager to retry rather than
    // fail.
    assertEquals(Result.retry(), run("não é json"));
    status = 503;
    assertEquals(Result.retry(), run("{\"version_code\":9}"));
    // With no URL in the input, the worker succeeds and posts nothing.
    assertEquals(Result.success(), WorkerRunner.run(app, VigiaDeUpdate.class, Data.EMPTY));
    assertEquals(0, posted().size());
  }
}
