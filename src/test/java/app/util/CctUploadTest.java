/*
 * Sends a batched log request through CctBackend to a local HttpServer and checks the parsed
 * HttpResponse. post() starts a server on a fresh port whose /log handler gunzips the body and
 * records it with the X-Goog-Api-Key header. The handler then replies with the given status and an
 * optional Location header, and it sends a gzipped JSON body only when the status is 200. The
 * encoder config writes a BatchedLogRequest as its logRequests list under "logRequest". The server
 * is stopped in finally, so each call uses its own server.
 */
package app.util;

import static org.junit.Assert.*;

import app.camera.tasks.DelegatingAdapter;
import app.encoders.json.*;
import app.transport.backend.*;
import app.transport.cct.BatchedLogRequest;
import com.sun.net.httpserver.HttpServer;
import holders.MultiRoleHolder;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CctUploadTest {
    private final List<String> seen = new ArrayList<>();

    private HttpResponse post(int status, String location) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", x -> {
            // The request body must be gzip, or GZIPInputStream throws and nothing is recorded.
            seen.add(new String(new GZIPInputStream(x.getRequestBody()).readAllBytes(), "UTF-8") + " " + x.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            if (location != null) x.getResponseHeaders().add("Location", location);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) { gz.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes()); }
            x.getResponseHeaders().add("Content-Encoding", "gzip");
            // A length of -1 means no response body, which is used for every status other than
            // 200.
            x.sendResponseHeaders(status, status == 200 ? zipped.size() : -1);
            if (status == 200) x.getResponseBody().write(zipped.toByteArray());
            x.close();
        });
        server.start();
        try {
            // Only the list is written, so the JSON sent is {"logRequest":[...]}.
            JsonObjectEncoder.ObjectEncoder batch = (v, out) -> out.add("logRequest", ((BatchedLogRequest) v).logRequests);
            JsonEncoderConfig config = new JsonEncoderConfig(Map.of(BatchedLogRequest.class, batch), Map.of(), null, true);
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            return new TaskDispatcher(0, new CctBackend(new DelegatingAdapter(0, (Object) config), 5000))
                .postRequest(new MultiRoleHolder(url, new BatchedLogRequest(List.of("a", 7)), "k1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void upload() throws Exception {
        HttpResponse response = post(200, null);
        assertEquals(200, response.code);
        // The wait time arrives as the JSON string "1500" and must be parsed into the number 1500.
        assertEquals(1500, response.nextRequestMillis);
        assertEquals(List.of("{\"logRequest\":[\"a\",7]} k1"), seen);
        // For a 302, the Location header is returned as redirectUrl. Port 1 is never contacted.
        assertEquals("http://127.0.0.1:1/next", post(302, "http://127.0.0.1:1/next").redirectUrl.toString());
        // Without a Location header, no redirect URL is set.
        assertNull(post(400, null).redirectUrl);
        int port;
        // This takes a free port and closes it again, so no server is listening there.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        HttpResponse down = new TaskDispatcher(0, new CctBackend(null, 5000)).postRequest(new MultiRoleHolder(new URL("http://127.0.0.1:" + port + "/"), null, null));
        // A request to a port with no listener is reported as code 500 instead of throwing.
        assertEquals(500, down.code);
    }
}
