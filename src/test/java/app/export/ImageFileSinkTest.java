/*
 * Checks ImageFileSink. invoke writes the JPEG bytes to the file and records the rotation through
 * ExifOrientationWriter. write on a path whose directory is absent fails with ImageWriteException.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exceptions.ImageWriteException;
import app.exif.ExifOrientationWriter;
import app.image.ImageData;

@RunWith(RobolectricTestRunner.class)
public class ImageFileSinkTest {

    @Test
    public void writesTheImageAndItsOrientation() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 6x4 JPEG from ImageIO, so the written file can be decoded and can carry an EXIF
        // block.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        File file = File.createTempFile("photo", ".jpg");

        // A rotation of 90 is expected to become the EXIF ROTATE_90 tag.
        new ImageFileSink(file, new ExifOrientationWriter()).invoke(new ImageData(jpeg.toByteArray(), 90));

        // Width still 6 shows the pixels are written as given and only the tag carries the
        // rotation.
        assertEquals(6, ImageIO.read(file).getWidth());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(file.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
    }

    @Test
    public void aFileThatCannotBeOpenedThrowsImageWriteException() {
        ImageFileSink sink = new ImageFileSink(new File("/nonexistent-dir/photo.jpg"), new ExifOrientationWriter());
        // The one-byte image never reaches disk, because the file cannot be opened.
        assertThrows(ImageWriteException.class, () -> sink.write(new ImageData(new byte[] {1}, 0)));
    }
}
