package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
   public static final FileUtils INSTANCE = new FileUtils();

   private FileUtils() {
   }

   /**
    * copyStream closes both in and the new file stream after a full copy; on a failure the file
    * stream is closed here.
    */
   public final void copyStreamToFile(final InputStream in, final File dst) throws IOException {
      try (FileOutputStream out = new FileOutputStream(dst)) {
         StreamUtils.copyStream(in, out);
      }
   }
}
