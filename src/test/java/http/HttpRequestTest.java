/*
 * Runs HttpRequest against a real HTTP server on the loopback address, created fresh for each
 * test. The server answers /file.bin with 200 and the FILE bytes, and any other path with 404 and
 * a short text, both typed application/octet-stream. Every request reports to the one listener,
 * which appends "success" or "failure <code>" to events, so a test can check both the order and
 * the number of callbacks. Requests run through startSync, so their results are in place when the
 * asserts run.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Body served for /file.bin; the download test compares both its bytes and its length with
     * what the request reports.
     */
    private static final byte[] FILE = "file body, downloaded".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * Records callbacks in the order they arrive, across all requests of one test; JUnit builds a
     * new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final HttpRequest.Listener listener = new HttpRequest.Listener() {
        @Override
        public void onSuccess(HttpRequest request) {
            events.add("success");
        }

        @Override
        public void onFailure(HttpRequest request, HttpError error) {
            events.add("failure " + error.code);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the running server;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/file.bin");
            byte[] body = found ? FILE : "not here".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Passing the exact body length makes the server send a Content-Length header, which
            // the download test compares with FILE.length.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadsAFile() throws Exception {
        File file = File.createTempFile("download", ".bin");
        // The file starts longer than the body, so the final byte comparison fails if the download
        // leaves old bytes after the new ones.
        Files.write(file.toPath(), "stale bytes, longer than the body".getBytes());

        HttpRequest request = new HttpRequest(url("/file.bin"), HttpTransport.HttpMethod.GET)
                .setListener(listener).setDownloadFile(file);
        request.startSync();

        assertEquals(List.of("success"), events);
        assertTrue(request.isSuccess());
        assertEquals(FILE.length, request.getContentLength());
        assertEquals("application/octet-stream", request.getHeader("Content-Type"));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedStatusOrABadUrlIsNoSuccess() {
        HttpRequest missing = new HttpRequest(url("/missing"), HttpTransport.HttpMethod.GET)
                .setListener(listener);
        missing.startSync();
        assertFalse(missing.isSuccess());

        // The text has no scheme or host, so no response can come back; this is the only request
        // of the test that reaches onFailure.
        HttpRequest bad = new HttpRequest("no url", HttpTransport.HttpMethod.GET).setListener(listener);
        bad.startSync();
        assertFalse(bad.isSuccess());
        // The 404 request still calls onSuccess, while isSuccess() is false for it, so the only
        // failure callback is the one for the bad URL, with code -103.
        assertEquals(List.of("success", "failure -103"), events);
    }
}
