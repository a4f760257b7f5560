/*
 * Ties an AsyncTimeout to one socket: when the timeout fires, the socket is closed, and the
 * timeout is reported as a SocketTimeoutException.
 */
package app.bytes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

final class SocketAsyncTimeout extends AsyncTimeout {

	@NonNull
	private final Socket socket;

	public SocketAsyncTimeout(@NonNull Socket socket) {
		super();

		this.socket = socket;
	}

	@NonNull
	@Override
	protected IOException newTimeoutException(@Nullable IOException cause) {
		final SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");

		// The original IOException, if any, is kept as the cause.
		if (cause != null) {
			timeoutException.initCause(cause);
		}

		return timeoutException;
	}

	@Override
	protected void timedOut() {
		// Failures to close are logged, not thrown; an AssertionError is logged only when
		// PlatformUtil.isAssertionFailure accepts it and is rethrown otherwise.
		try {
			socket.close();
		} catch (final Exception e) {
			Logger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
		} catch (final AssertionError e) {
			if (PlatformUtil.isAssertionFailure(e)) {
				Logger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
			} else {
				throw e;
			}
		}
	}
}
