/*
 * Reads a JPEG's EXIF data, sets only the orientation tag and saves the file again. The clockwise
 * rotation is mapped to the matching EXIF constant. IOException from reading or saving is passed
 * to the caller.
 */
package app.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Tags a JPEG file with the EXIF orientation that a clockwise rotation stands for. */
public class ExifOrientationWriter {

    public void write(File file, int rotationDegrees) throws IOException {
        ExifInterface exif = new ExifInterface(file.getPath());
        // setAttribute takes string values, so the integer constant is converted to a string.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                String.valueOf(toExifOrientation(rotationDegrees)));
        // Rewrites the file with the changed attributes; nothing is written until this call.
        exif.saveAttributes();
    }

    private static int toExifOrientation(int rotationDegrees) {
        switch (rotationDegrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            // Any other angle, such as 0, 45, -90 or 360, is written as normal orientation.
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
