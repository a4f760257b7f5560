/*
 * Checks that a SocketAsyncTimeout entered with a 100 ms deadline closes its socket when a
 * blocking read outlasts it. It then checks that exit reports the timeout and that
 * newTimeoutException turns the read's failure into a SocketTimeoutException.
 */
package app.bytes;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketAsyncTimeoutTest {

    @Test
    public void aTimedOutReadClosesTheSocket() throws Exception {
        // A loopback server on a free port with backlog 1 yields a connected pair inside one
        // process, and try-with-resources closes all three sockets.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
            timeout.timeout(100, TimeUnit.MILLISECONDS);
            timeout.enter();
            IOException failure = null;
            try {
                // The peer sends nothing, so only the watchdog's close ends this read.
                socket.getInputStream().read();
            } catch (IOException e) {
                failure = e;
            }
            assertTrue(timeout.exit());
            assertTrue(socket.isClosed());
            assertTrue(timeout.newTimeoutException(failure) instanceof SocketTimeoutException);
        }
    }
}
