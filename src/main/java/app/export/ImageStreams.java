package app.export;

import app.image.ImageData;

import kotlin.io.CloseableKt;

import java.io.BufferedOutputStream;
import java.io.IOException;

/** Helpers for writing encoded image bytes to a stream. */
public abstract class ImageStreams {
    /**
     * The stream is always closed on return or failure, so callers must not write to it
     * afterwards.
     */
    public static final void writeTo(ImageData imageData, BufferedOutputStream out) throws IOException {
        writeInternal(imageData, out);
    }

    // Writes the bytes and always closes the stream, keeping the original failure as the cause.
    private static final void writeInternal(ImageData image, BufferedOutputStream out) throws IOException {
        try {
            out.write(image.data);
            out.flush();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(out, e);
            }
        }
        // This is the success path. With no cause, a failure while closing is thrown as is.
        CloseableKt.closeFinally(out, null);
    }
}
