/*
 * Holds encoded image bytes together with the clockwise rotation of the source they came from, as
 * two public final fields.
 */
package app.image;

/** An encoded (JPEG) image and the rotation of the source it was taken from. */
public final class ImageData {
    public final byte[] data;
    /** Clockwise rotation of the source, in degrees (0, 90, 180 or 270). */
    public final int source;

    public ImageData(byte[] data, int source) {
        this.data = data;
        this.source = source;
    }
}
