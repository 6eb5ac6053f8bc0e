/*
 * Runs an RtspClient against a one-connection fake RTSP server on a loopback socket. A background
 * thread reads each request, strips the base URL, joins its header lines with '|', records the
 * result in seen, and answers with whatever the test's script function returns for that text.
 * Client callbacks arrive on a main-looper Handler, so await keeps idling the Robolectric main
 * looper while it polls a condition. The tests check the Digest retry, a redirect that carries
 * user info, the SETUP, PLAY and PAUSE order, a failed second 401, and the client's 405 reply to a
 * request sent by the server.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import rtsp.RtspClient;

@RunWith(RobolectricTestRunner.class)
public class RtspExchangeTest {
    /**
     * Port 0 picks a free port, and the backlog of 1 is enough for the single client. Because this
     * field initializer can throw, the constructor declares IOException.
     */
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    final String base = "rtsp://127.0.0.1:" + server.getLocalPort();
    /**
     * Both lists are written on the server thread or the callback path and read by the test
     * thread, so they use copy-on-write lists.
     */
    final List<String> seen = new CopyOnWriteArrayList<>(), errors = new CopyOnWriteArrayList<>();
    /**
     * Holds flat pairs: the start position in microseconds, then the number of tracks.
     */
    final List<Long> started = new ArrayList<>();
    boolean setUp;
    OutputStream out;
    RtspClient client;

    public RtspExchangeTest() throws IOException {}

    /**
     * The server thread answers until the client closes the socket or close() shuts the server.
     * The client is created only after that thread has started, so accept() is already pending.
     */
    void start(String path, Function<String, String> script) throws IOException {
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                for (String line; (line = in.readLine()) != null; ) {
                    // Removing the base URL leaves only the method and path, for example "DESCRIBE
                    // /old RTSP/1.0", so the scripts and assertions do not depend on the port.
                    StringBuilder msg = new StringBuilder(line.replace(base, ""));
                    for (String h; !(h = in.readLine()).isEmpty(); ) msg.append('|').append(h);
                    seen.add(msg.toString());
                    String cseq = msg.toString().replaceAll(".*CSeq: (\\d+).*", "$1");
                    // Messages that start with "RTSP" are the client's replies to requests sent by
                    // the server. They are recorded but never answered.
                    if (line.startsWith("RTSP")) continue;
                    // Appending "||" means part[0] always exists. "200 OK||v=0..." splits into a
                    // status and a body, while a plain "200 OK" yields only the status, because
                    // trailing empty strings are dropped.
                    String[] part = (script.apply(msg.toString()) + "||").split("\\|\\|");
                    String body = part.length > 1 ? part[1] : "";
                    // Each single '|' in the script text becomes a header line break, and the
                    // client's CSeq is echoed back. Content-Length uses the character count, which
                    // matches the byte count only for ASCII bodies such as the SDP.
                    send(out, "RTSP/1.0 " + part[0].replace("|", "\r\n") + "\r\nCSeq: " + cseq + "\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
                }
            } catch (IOException ignored) {
            }
        }).start();
        // The user info u:p is placed in the URI so the client has credentials for the first
        // Digest challenge.
        client = new RtspClient(Uri.parse(base.replace("//", "//u:p@") + path), "agent", new Handler(Looper.getMainLooper()), (m, c) -> errors.add(m),
            new RtspClient.PlaybackListener() {
                public void onSetupCompleted() { setUp = true; }
                public void onPlaybackStarted(long us, List<?> t) { started.add(us); started.add((long) t.size()); }
                public void onPlaybackError(IOException e) { errors.add(e.getMessage()); }
            });
        client.start();
    }

    static void send(OutputStream out, String s) throws IOException {
        out.write(s.getBytes());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms and runs pending main-looper tasks on each pass. The assertion fails
        // the test once 5 seconds have passed without the condition becoming true.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void close() throws IOException {
        // The client is null when a test fails before start() was called.
        if (client != null) client.close();
        server.close();
    }

    @Test
    public void exchange() throws Exception {
        String sdp = "v=0\r\nm=video 0 RTP/AVP 96\r\na=control:trackID=1\r\n";
        // The order of the checks matters. A DESCRIBE without Authorization always gets 401 first,
        // an authorized DESCRIBE of /old is redirected to /new with the credentials bob:pw2, and
        // only DESCRIBE /new receives the SDP.
        start("/old", m -> m.startsWith("OPTIONS") ? "200 OK|Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE"
            : m.startsWith("DESCRIBE") && !m.contains("Authorization") ? "401 No|WWW-Authenticate: Digest realm=\"r\", nonce=\"n\""
            : m.startsWith("DESCRIBE /old") ? "302 Moved|Location: " + base.replace("//", "//bob:pw2@") + "/new"
            : m.startsWith("DESCRIBE") ? "200 OK||" + sdp
            : m.startsWith("SETUP") ? "200 OK|Session: abc;timeout=30|Transport: x"
            : m.startsWith("PLAY") ? "200 OK|Range: npt=1.5-|RTP-Info: url=trackID=1;seq=7;rtptime=1000" : "200 OK");
        await(() -> setUp);
        client.startPlayback(0);
        await(() -> !started.isEmpty());
        // "npt=1.5-" becomes 1,500,000 µs, and the SDP declares one track.
        assertEquals(List.of(1_500_000L, 1L), started);
        client.pause();
        await(() -> client.state == 1);
        List<String> lines = new ArrayList<>();
        for (String m : seen) lines.add(m.substring(0, m.indexOf(" RTSP")));
        // /old is described twice, first without and then with credentials, before the redirect.
        // SETUP adds the SDP control attribute trackID=1 to the redirected path.
        assertEquals(List.of("OPTIONS /old", "DESCRIBE /old", "DESCRIBE /old", "DESCRIBE /new", "SETUP /new/trackID=1", "PLAY /new", "PAUSE /new"), lines);
        // Index 2 is the retried DESCRIBE, signed with the user from the original URI.
        assertTrue(seen.get(2).contains("Authorization: Digest username=\"u\""));
        // The redirect's user info signs the next request but stays out of the URI.
        assertTrue(seen.get(3).contains("username=\"bob\", realm=\"r\", nonce=\"n\", uri=\"" + base + "/new\""));
        // Index 6 is the PAUSE, which must carry the session id returned by SETUP.
        assertTrue(seen.get(6).contains("Session: abc"));
    }

    @Test
    public void second401FailsAndRequestGets405() throws Exception {
        // Every request except OPTIONS gets 401, so the client's Digest retry is rejected as well.
        start("/s", m -> m.startsWith("OPTIONS") ? "200 OK" : "401 No|WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"");
        await(() -> !errors.isEmpty());
        assertEquals(List.of("DESCRIBE 401"), errors);
        // The server sends its own request with CSeq 9. The client's reply is recorded in seen but
        // is not answered, because of the "RTSP" check above.
        send(out, "GET_PARAMETER " + base + "/s RTSP/1.0\r\nCSeq: 9\r\n\r\n");
        // seen then holds OPTIONS, the two DESCRIBE attempts, and the client's reply.
        await(() -> seen.size() == 4);
        assertEquals("RTSP/1.0 405 Method Not Allowed|CSeq: 9|User-Agent: agent", seen.get(3));
        // The client's counter is expected to be 10, one past the CSeq 9 it just answered, rather
        // than a value that follows its own three requests.
        assertEquals(10, client.messageSender.cSeq);
    }
}
