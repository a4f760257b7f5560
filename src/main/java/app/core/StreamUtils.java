/*
 * Static helpers: quiet closing of a cursor and streams, a chunked copy from an input stream into
 * a file stream that then closes both, and a brightness test on a packed color. Each close helper
 * swallows any Exception thrown by close.
 */
package app.core;

import android.database.Cursor;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
   public static final void closeCursor(Cursor cursor) {
      if (cursor != null) {
         try {
            cursor.close();
         } catch (Exception ignored) {
         }
      }

   }

   /**
    * A null stream throws NullPointerException inside the try, which the catch also swallows.
    */
   public static final void closeInputStream(final InputStream stream) {
      try {
         stream.close();
      } catch (Exception ignored) {
      }

   }

   public static final void closeOutputStream(final OutputStream stream) {
      try {
         stream.close();
      } catch (Exception ignored) {
      }

   }

   /**
    * Copies 1,024-byte chunks until read returns -1 at end of stream. Both streams are closed only
    * after a complete copy; if read or write throws, the exception leaves before the close calls,
    * so closing is then up to the caller.
    */
   public static final void copyStream(final InputStream in, final FileOutputStream out) throws IOException {
      byte[] buffer = new byte[1024];

      for(int read = in.read(buffer); read > 0; read = in.read(buffer)) {
         out.write(buffer, 0, read);
      }

      closeInputStream(in);
      closeOutputStream(out);
   }

   /**
    * Weights red, green and blue by 0.299, 0.587 and 0.114, scales to 0 to 1 and ignores alpha;
    * the color counts as dark when that level is at most 0.7. Pure red gives 0.299 and is dark,
    * white gives 1.0 and is not, and gray 128 gives about 0.502 and is dark.
    */
   public static final boolean isColorDark(final int color) {
      double levelRGB = (Color.red(color) * 0.299
         + Color.green(color) * 0.587
         + Color.blue(color) * 0.114)
         / 255;
      return 1.0 - levelRGB >= 0.3;
   }
}
