/*
 * Resolves folders under the app's private files directory and downloads a wallpaper file from the
 * resource server into one of them. download builds the file name from the WallpaperRef through
 * WallpaperConfig.FileNames and streams the remote file, on a new background thread, into a
 * sibling file ending in .part. It then renames that file over the target, the same path
 * WallpaperRef.getPath and isDownloaded look at, so only a completed rename makes the wallpaper
 * count as present. Results reach the callback through a Handler on the main looper.
 */
package app.theme;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.core.AppPrefs;
import app.core.UrlProvider;

/** Folders of the app's own files, and the download of theme wallpapers into them. */
public final class StorageLocator {
    private StorageLocator() {
    }

    /** Told on the main thread how a download ended. */
    public interface DownloadCallback {
        void onDownloadSucceeded();

        void onDownloadFailed();
    }

    /** The named folder under the app's files, made when missing. */
    public static File getDirectory(String name) {
        File directory = new File(AppPrefs.getContext().getFilesDir(), name);
        // The result of mkdirs is not checked: it is false also when the folder already exists,
        // which is the usual case after the first call.
        directory.mkdirs();
        return directory;
    }

    /**
     * Fetches a theme's wallpaper file from the resource server's wallpaper folder into
     * getDirectory(WallpaperConfig.DIRECTORY), on a thread of its own. It is written under a
     * temporary name and renamed when complete, so a broken download never counts as downloaded.
     */
    public static void download(DownloadCallback callback, WallpaperRef wallpaper) {
        String fileName = WallpaperConfig.FileNames.build(wallpaper.getId(), wallpaper.isLive());
        File target = new File(getDirectory(WallpaperConfig.DIRECTORY), fileName);
        // Example: id "w1" of a live wallpaper gives the target w1.mp4 and the partial file
        // w1.mp4.part beside it.
        File partial = new File(target.getPath() + ".part");
        // Made on the calling thread but bound to the main looper, so every post runs on the UI
        // thread whichever thread called download.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(UrlProvider.getWallpaperUrl() + fileName).openStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                // Copies up to 8 KB per read until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes the half-written bytes so a later attempt starts from an empty file;
                // both streams are already closed by the try-with-resources by this point.
                partial.delete();
                main.post(callback::onDownloadFailed);
                return;
            }
            // renameTo reports failure by returning false rather than throwing, so that case is
            // sent to onDownloadFailed as well.
            if (partial.renameTo(target)) {
                main.post(callback::onDownloadSucceeded);
            } else {
                main.post(callback::onDownloadFailed);
            }
        }, "wallpaper-download").start();
    }
}
