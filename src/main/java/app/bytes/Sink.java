/*
 * Destination that takes bytes out of a Buffer, with flush, close and a Timeout for its
 * operations.
 */
package app.bytes;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.Flushable;

import okio.Timeout;

public interface Sink extends Closeable, Flushable {

	void write(@NonNull Buffer buffer, long byteCount);

	@Override
	void flush();

	@NonNull
	Timeout timeout();

	@Override
	void close();
}
