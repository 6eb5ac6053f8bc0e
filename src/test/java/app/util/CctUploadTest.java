package app.util;

import static org.junit.Assert.*;

import androidx.lifecycle.j1_2;

import app.camera.tasks.DelegatingAdapter;
import app.encoders.json.JsonEncoderConfig;
import app.encoders.json.JsonObjectEncoder;
import app.transport.backend.CctBackend;
import app.transport.backend.HttpResponse;
import app.transport.cct.BatchedLogRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CctUploadTest {
    private HttpServer server;
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> apiKey = new AtomicReference<>();

    private URL serve(int status, String location) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) { in.transferTo(raw); }
            body.set(raw.toString("UTF-8"));
            apiKey.set(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            if (location != null) exchange.getResponseHeaders().add("Location", location);
            if (status != 200) {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) { gz.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes(StandardCharsets.UTF_8)); }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) { zipped.writeTo(out); }
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private static TaskDispatcher backend() {
        JsonObjectEncoder.ObjectEncoder batch = (value, out) -> out.add("logRequest", ((BatchedLogRequest) value).logRequests);
        JsonEncoderConfig config = new JsonEncoderConfig(Collections.singletonMap(BatchedLogRequest.class, batch), Collections.emptyMap(), null, true);
        return new TaskDispatcher(0, new CctBackend(new DelegatingAdapter(0, (Object) config), 5000));
    }

    private static j1_2 request(URL url, String key) {
        return new j1_2(url, new BatchedLogRequest(Arrays.asList("a", 7)), key);
    }

    @Test
    public void postsGzippedJsonAndReadsNextRequestWait() throws Exception {
        HttpResponse response = backend().postRequest(request(serve(200, null), "k1"));
        assertEquals(200, response.code);
        assertEquals(1500, response.nextRequestMillis);
        assertEquals("{\"logRequest\":[\"a\",7]}", body.get());
        assertEquals("k1", apiKey.get());
    }

    @Test
    public void redirectReturnsLocationAndOtherErrorsReturnBare() throws Exception {
        HttpResponse moved = backend().postRequest(request(serve(302, "http://127.0.0.1:1/next"), null));
        assertEquals(302, moved.code);
        assertEquals(new URL("http://127.0.0.1:1/next"), moved.redirectUrl);
        assertNull(apiKey.get());
        stop();
        HttpResponse refused = backend().postRequest(request(serve(400, null), null));
        assertEquals(400, refused.code);
        assertNull(refused.redirectUrl);
    }

    @Test
    public void unreachableServerGives500() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) { port = socket.getLocalPort(); }
        HttpResponse response = backend().postRequest(request(new URL("http://127.0.0.1:" + port + "/log"), null));
        assertEquals(500, response.code);
    }
}
