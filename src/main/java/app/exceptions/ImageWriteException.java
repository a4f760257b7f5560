/*
 * An unchecked exception wrapping the cause of a failed image write.
 */
package app.exceptions;

/** An image could not be written to its file. */
public class ImageWriteException extends RuntimeException {

    public ImageWriteException(Throwable cause) {
        super(cause);
    }
}
