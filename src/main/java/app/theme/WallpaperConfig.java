/*
 * Names the wallpaper folder and the file names that StorageLocator.download writes and
 * WallpaperRef.videoFile reads, so both sides agree on one path.
 */
package app.theme;

/** Where downloaded theme wallpapers are kept: a folder of the app's files and their file names. */
public final class WallpaperConfig {
    public static final String DIRECTORY = "theme_wallpapers";

    private WallpaperConfig() {
    }

    public static final class FileNames {
        private FileNames() {
        }

        /** A live wallpaper's video, or its still image: theme_68_wallpaper.mp4 / .webp. */
        public static String build(String id, boolean live) {
            // The id is used as given: "w1" gives "w1.mp4" when live and "w1.webp" otherwise.
            return id + (live ? ".mp4" : ".webp");
        }
    }
}
