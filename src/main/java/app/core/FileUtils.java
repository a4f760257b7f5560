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
    * copyStream closes both in and the new file stream after a full copy.
    */
   public final void copyStreamToFile(final InputStream in, final File dst) throws IOException {
      StreamUtils.copyStream(in, new FileOutputStream(dst));
   }
}
