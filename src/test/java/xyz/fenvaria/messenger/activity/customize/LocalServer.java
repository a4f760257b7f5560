/*
 * Starts an HTTP server on a free loopback port that answers each request path found in the given
 * map with 200 and its bytes, and every other path with 404 and no body. It then points the remote
 * config default resource_base_url at that port, so downloads in the tested screens reach it. A
 * test builds one before starting its screen and stops it in an After method. waitFor pumps the
 * main looper while download threads finish. refreshEvents must be called before the action under
 * test, because it records only events that arrive after it subscribes.
 */
package xyz.fenvaria.messenger.activity.customize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import xyz.fenvaria.messenger.activity.MessengerActivity;

/**
 * The resource server on 127.0.0.1 that remote config's resource_base_url points at, serving the
 * given files and 404 for the rest; and the waits and the refresh events the screens' tests share.
 */
final class LocalServer {
    private final HttpServer server;

    LocalServer(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The lookup uses the path alone, so map keys must start with a slash and any query
            // string is ignored.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 means no response body, which is what the 404 case sends.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response; without it the client would keep waiting.
            exchange.close();
        });
        server.start();
        // The URL is built after start, so getPort returns the port actually bound.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(
                "resource_base_url", "http://127.0.0.1:" + server.getAddress().getPort()));
    }

    void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until done holds, while downloads finish on their own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds, before the final assert fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling runs callbacks posted to the main thread, so results that downloads hand back
            // to the UI take effect.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The refresh events sent to the main screen from now on. */
    static List<Boolean> refreshEvents() {
        List<Boolean> events = new ArrayList<>();
        // Events are appended in arrival order to the same list that is returned, so a test reads
        // it after acting; each call adds one more subscriber.
        MessengerActivity.Companion.getEventSubject().subscribe(event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
        return events;
    }
}
