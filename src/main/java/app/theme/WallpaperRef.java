/*
 * Describes where a theme's wallpaper comes from and whether it can be shown yet. Name-based
 * instances find their still image by resource name and, when live, their video in the download
 * folder; id-based ones use a drawable id and, when the raw id is non-zero, a bundled video. live,
 * rawId and name together choose the branch taken in getPath, isDownloaded and hasVideoFile. Each
 * of these rebuilds the file path through videoFile, which also creates the folder when it is
 * missing.
 */
package app.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.core.AppPrefs;

/**
 * A theme's wallpaper: a still image (a drawable, by name or id) and, for a live one, a looping
 * video that is either bundled as a raw resource or downloaded into
 * StorageLocator.getDirectory(WallpaperConfig.DIRECTORY).
 */
public class WallpaperRef {
    private final String name;
    private final int drawableId;
    private final int rawId;
    private final boolean live;

    public WallpaperRef(String name) {
        this(name, false);
    }

    /** A live one's video is downloaded under its name. */
    public WallpaperRef(String name, boolean live) {
        this.name = name;
        this.drawableId = 0;
        this.rawId = 0;
        this.live = live;
    }

    public WallpaperRef(int drawableId) {
        // A raw id of 0 means there is no video, so a wallpaper made this way is never live.
        this(0, drawableId);
    }

    /** A bundled video (raw resource id) with its still image. */
    public WallpaperRef(int rawId, int drawableId) {
        this.name = null;
        this.drawableId = drawableId;
        this.rawId = rawId;
        // Live is derived here: any non-zero raw id makes the wallpaper live.
        this.live = rawId != 0;
    }

    /** The still image, decoded from the app's resources. */
    public Bitmap getBitmap() {
        Context context = AppPrefs.getContext();
        int id = drawableId != 0 ? drawableId
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public boolean isLive() {
        return live;
    }

    public boolean isRawResource() {
        return rawId != 0;
    }

    /** The bundled video's path under android.resource://package/. */
    public String getResourceName() {
        return String.valueOf(rawId);
    }

    /** The name a downloaded video is kept under. */
    public String getId() {
        return name;
    }

    /** The downloaded video's path, or null when the video is bundled or there is none. */
    public String getPath() {
        // Non-null only for a live, name-based wallpaper, and returned whether or not the file
        // exists yet; it is the same target that StorageLocator.download writes.
        return live && rawId == 0 ? videoFile().getPath() : null;
    }

    public boolean hasVideoFile() {
        return getPath() != null && videoFile().exists();
    }

    /** Whether the wallpaper can show now: only a live one still to download cannot. */
    public boolean isDownloaded() {
        // Example: a live name-based wallpaper whose video file is absent gives false, while a
        // still image or a bundled video gives true without touching the disk.
        return !live || rawId != 0 || videoFile().exists();
    }

    private File videoFile() {
        return new File(StorageLocator.getDirectory(WallpaperConfig.DIRECTORY), WallpaperConfig.FileNames.build(name, true));
    }
}
