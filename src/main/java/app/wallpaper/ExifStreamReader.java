/*
 * Builds an Android ExifInterface that reads EXIF metadata from a stream, letting IOException
 * propagate.
 */
package app.wallpaper;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public abstract class ExifStreamReader {
  public static ExifInterface openExif(InputStream stream) throws IOException {
    return new ExifInterface(stream);
  }
}
