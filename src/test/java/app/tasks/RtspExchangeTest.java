package app.tasks;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rtsp.RtpInfoParser;
import rtsp.RtspClient;

@RunWith(RobolectricTestRunner.class)
public class RtspExchangeTest {
    /** One request as the peer read it: request line and headers. */
    static final class Req {
        String method;
        String uri;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    /** A small RTSP server: one connection, each request answered by the script (null: no answer). */
    static final class Peer extends Thread {
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        final List<Req> requests = new CopyOnWriteArrayList<>();
        final List<String> replies = new CopyOnWriteArrayList<>();
        final Function<Req, String> script;
        volatile OutputStream out;

        Peer(Function<Req, String> script) throws IOException {
            this.script = script;
            setDaemon(true);
            start();
        }

        String base() {
            return "rtsp://127.0.0.1:" + server.getLocalPort();
        }

        void write(String message) throws IOException {
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        @Override
        public void run() {
            try (Socket socket = server.accept()) {
                out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty()) continue;
                    if (line.startsWith("RTSP/1.0")) {
                        StringBuilder reply = new StringBuilder(line);
                        while (!(line = in.readLine()).isEmpty()) reply.append('\n').append(line);
                        replies.add(reply.toString());
                        continue;
                    }
                    Req req = new Req();
                    String[] parts = line.split(" ");
                    req.method = parts[0];
                    req.uri = parts[1];
                    while (!(line = in.readLine()).isEmpty()) {
                        int colon = line.indexOf(':');
                        req.headers.put(line.substring(0, colon), line.substring(colon + 1).trim());
                    }
                    requests.add(req);
                    String answer = script.apply(req);
                    if (answer != null) write(answer);
                }
            } catch (IOException ignored) {
            }
        }
    }

    static String reply(Req req, String status, String... headers) {
        StringBuilder s = new StringBuilder("RTSP/1.0 " + status + "\r\nCSeq: " + req.headers.get("CSeq") + "\r\n");
        String body = "";
        for (String h : headers) {
            if (h.startsWith("\n")) body = h.substring(1);
            else s.append(h).append("\r\n");
        }
        if (!body.isEmpty()) s.append("Content-Length: ").append(body.getBytes(StandardCharsets.UTF_8).length).append("\r\n");
        return s.append("\r\n").append(body).toString();
    }

    final List<String> sessionErrors = new CopyOnWriteArrayList<>();
    final List<Long> started = new ArrayList<>();
    final List<List<?>> timings = new ArrayList<>();
    boolean setUp;
    RtspClient client;
    Peer peer;

    RtspClient client(String uri) {
        client = new RtspClient(Uri.parse(uri), "test-agent", new Handler(Looper.getMainLooper()),
            (message, cause) -> sessionErrors.add(message),
            new RtspClient.PlaybackListener() {
                @Override public void onSetupCompleted() { setUp = true; }
                @Override public void onPlaybackStarted(long startUs, List<?> t) { started.add(startUs); timings.add(t); }
                @Override public void onPlaybackError(IOException error) { sessionErrors.add("playback " + error.getMessage()); }
            });
        return client;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @After
    public void close() throws IOException {
        if (client != null) client.close();
        if (peer != null) peer.server.close();
    }

    @Test
    public void optionsDescribeWithAuthRetryAndRedirectThenSetupPlayPause() throws Exception {
        String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=cam\r\nm=video 0 RTP/AVP 96\r\na=control:trackID=1\r\n";
        peer = new Peer(req -> {
            switch (req.method) {
                case "OPTIONS": return reply(req, "200 OK", "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE");
                case "DESCRIBE":
                    if (!req.headers.containsKey("Authorization")) return reply(req, "401 Unauthorized", "WWW-Authenticate: Basic realm=\"cam\"");
                    if (req.uri.endsWith("/old")) return reply(req, "302 Moved", "Location: " + req.uri.replace("/old", "/new"));
                    return reply(req, "200 OK", "Content-Base: " + req.uri + "/", "\n" + sdp);
                case "SETUP": return reply(req, "200 OK", "Session: abc;timeout=30", "Transport: " + req.headers.get("Transport"));
                case "PLAY": return reply(req, "200 OK", "Session: abc", "Range: npt=1.5-", "RTP-Info: url=" + req.uri + "/trackID=1;seq=7;rtptime=1000");
                default: return reply(req, "200 OK", "Session: abc");
            }
        });
        client("rtsp://user:pw@127.0.0.1:" + peer.server.getLocalPort() + "/old").start();
        await(() -> setUp);
        assertEquals(1, client.state);
        assertEquals("abc", client.sessionId);
        assertEquals(30000, client.sessionTimeoutMs);
        client.startPlayback(0);
        await(() -> !started.isEmpty());
        assertEquals(2, client.state);
        assertEquals(Long.valueOf(1_500_000), started.get(0));
        assertEquals(7, ((RtpInfoParser.TrackTiming) timings.get(0).get(0)).sequenceNumber);
        assertNotNull(client.keepAliveTask);
        assertTrue(client.keepAliveTask.running);
        client.pause();
        await(() -> client.state == 1);

        List<String> seen = new ArrayList<>();
        for (Req r : peer.requests) seen.add(r.method + " " + r.uri.replace(peer.base(), ""));
        assertEquals(List.of("OPTIONS /old", "DESCRIBE /old", "DESCRIBE /old", "DESCRIBE /new", "SETUP /new/trackID=1", "PLAY /new", "PAUSE /new"), seen);
        Req retried = peer.requests.get(2);
        assertEquals("Basic dXNlcjpwdw==", retried.headers.get("Authorization"));
        assertEquals("application/sdp", retried.headers.get("Accept"));
        assertEquals("2", retried.headers.get("CSeq"));
        assertEquals("abc", peer.requests.get(5).headers.get("Session"));
        assertTrue(sessionErrors.isEmpty());
    }

    @Test
    public void secondUnauthorizedEndsSession() throws Exception {
        peer = new Peer(req -> req.method.equals("OPTIONS") ? reply(req, "200 OK")
            : reply(req, "401 Unauthorized", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n1\""));
        client("rtsp://user:pw@127.0.0.1:" + peer.server.getLocalPort() + "/s").start();
        await(() -> !sessionErrors.isEmpty());
        assertEquals(List.of("DESCRIBE 401"), sessionErrors);
        assertEquals(3, peer.requests.size());
        assertTrue(peer.requests.get(2).headers.get("Authorization").startsWith("Digest username=\"user\", realm=\"r\", nonce=\"n1\""));
    }

    @Test
    public void describeRefusedByPublicListAndServerRequestGets405() throws Exception {
        peer = new Peer(req -> reply(req, "200 OK", "Public: OPTIONS, SETUP"));
        client("rtsp://127.0.0.1:" + peer.server.getLocalPort() + "/s").start();
        await(() -> !sessionErrors.isEmpty());
        assertEquals(List.of("DESCRIBE not supported."), sessionErrors);
        peer.write("GET_PARAMETER " + peer.base() + "/s RTSP/1.0\r\nCSeq: 9\r\n\r\n");
        await(() -> !peer.replies.isEmpty());
        assertEquals("RTSP/1.0 405 Method Not Allowed\nCSeq: 9\nUser-Agent: test-agent", peer.replies.get(0));
        assertEquals(10, client.messageSender.Y);
    }
}
