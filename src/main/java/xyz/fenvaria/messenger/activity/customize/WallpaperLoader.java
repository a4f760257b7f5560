/*
 * Supplies wallpaper bitmaps to a WallpaperListener from three places: a per-id file cache, a
 * Glide download that fills that cache, or a local file path. loadWallpaper decodes
 * wallpaper_cache/wallpaper_<id>.webp if it exists and otherwise downloads it; the WallpaperTarget
 * callback writes the downloaded bitmap to the cache file, clears the loading flag and reports it
 * with source 2. loadFromPath reports local images with source 3 and id -1. processBitmap
 * separately applies optional blur and brightness to a bitmap and writes the result to a single
 * processed_wallpaper.jpg file.
 */
package xyz.fenvaria.messenger.activity.customize;

import app.wallpaper.WallpaperImageUtils;

import app.resources.StringIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

import app.core.UrlProvider;

import effects.BlurUtils;

/**
 * Handles loading and processing of wallpapers
 */
public final class WallpaperLoader {

    private final Context context;

    public interface WallpaperListener {
        void onWallpaperLoaded(Bitmap bitmap, int source, int wallpaperId, String filePath);
        void onCached(int wallpaperId);
        void onLoadError(String error);
        void setLoading(int wallpaperId, boolean isLoading);
    }

    public WallpaperLoader(Context context) {
        this.context = context;
    }

    public final void loadWallpaper(int wallpaperId, WallpaperListener listener) {
        File cacheDir = new File(context.getFilesDir(), "wallpaper_cache");
        File wallpaperFile = new File(cacheDir, "wallpaper_" + wallpaperId + ".webp");
        
        // A cache file that exists but fails to decode falls through to a new download, which
        // overwrites it.
        if (wallpaperFile.exists()) {
            // Load from cache
            Bitmap bitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
            if (bitmap != null) {
                listener.onWallpaperLoaded(bitmap, 2, wallpaperId, wallpaperFile.getAbsolutePath());
                return;
            }
        }
        
        // Download if not cached
        downloadWallpaper(wallpaperId, listener);
    }

    private final void downloadWallpaper(int wallpaperId, WallpaperListener listener) {
        String url = UrlProvider.getWallpaperCenterUrl() + wallpaperId + ".webp";
        File cacheDir = new File(context.getFilesDir(), "wallpaper_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        
        File wallpaperFile = new File(cacheDir, "wallpaper_" + wallpaperId + ".webp");
        
        // Set before the asynchronous request; each WallpaperTarget callback clears it, whether
        // the download succeeds or fails.
        listener.setLoading(wallpaperId, true);
        
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(new WallpaperTarget(wallpaperFile, listener, wallpaperId, this));
    }

    /**
     * Returns the path of the written JPEG, or null if any step throws; the output file name is
     * fixed, so each call overwrites the previous result.
     */
    public final String processBitmap(Bitmap originalBitmap, float blurPercent, float brightnessLevel) {
        try {
            // Scale to max size to prevent OOM
            Bitmap scaledBitmap = scaleToMaxSize(originalBitmap);
            
            Bitmap processed = scaledBitmap;
            Bitmap blurPreview = null;

            if (blurPercent > 0.0f) {
                // Generate blur at preview size for speed
                Bitmap smallBitmap = scaleToPreviewSize(scaledBitmap);
                // The blur radius is blurPercent scaled to 0 through 25 and truncated, for example
                // 50 gives 12 and 100 gives 25.
                blurPreview = BlurUtils.blur(context, smallBitmap, (int) ((blurPercent / 100.0f) * 25L));
                // When the blur ran on a downscaled copy, it is scaled back up so the output keeps
                // the dimensions of scaledBitmap.
                if (smallBitmap != scaledBitmap) {
                    processed = Bitmap.createScaledBitmap(blurPreview, scaledBitmap.getWidth(), scaledBitmap.getHeight(), true);
                } else {
                    processed = blurPreview;
                }
            }

            // Apply brightness 
            if (brightnessLevel != 0.0f) {
                processed = WallpaperImageUtils.INSTANCE.applyBrightness(processed, brightnessLevel);
            }

            // Save processed bitmap
            File finalFile = new File(context.getFilesDir(), "processed_wallpaper.jpg");
            FileOutputStream outputStream = new FileOutputStream(finalFile);
            processed.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            outputStream.close();
            
            return finalFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the same instance when both sides are within 1920; otherwise it scales by the
     * smaller ratio to keep the aspect, for example 4000 by 3000 uses 0.48 and becomes 1920 by
     * 1440.
     */
    private final Bitmap scaleToMaxSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxSize = 1920;
        
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        
        float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
        int newWidth = (int) (width * ratio);
        int newHeight = (int) (height * ratio);
        
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Uses the same aspect-preserving rule with a 600 limit, for example 1920 by 1440 uses 0.3125
     * and becomes 600 by 450.
     */
    private final Bitmap scaleToPreviewSize(Bitmap bitmap) {
        // Downscale for blur performance (max 600px)
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxSize = 600;  
        
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        
        float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
        int newWidth = (int) (width * ratio);
        int newHeight = (int) (height * ratio);
        
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
    
    /**
     * Runs synchronously on the calling thread and reports through the same listener as downloads,
     * but with source 3 and no cache entry.
     */
    public final void loadFromPath(String filePath, Uri uri, WallpaperListener listener) {
        // Use WallpaperImageUtils for orientation-aware loading
        Bitmap bitmap = WallpaperImageUtils.INSTANCE.loadScaledBitmap(context, filePath, uri);
        
        if (bitmap != null) {
            // Local files have no wallpaper id
            listener.onWallpaperLoaded(bitmap, 3, -1, filePath);
        } else {
            android.util.Log.e("WallpaperManager", "Failed to decode bitmap from path: " + filePath);
            String errorMessage = context.getString(StringIds.imageProcessingFailed);
            listener.onLoadError(errorMessage);
        }
    }
    
    /**
     * Holds the loader only to reach its context for the error string.
     */
    private static final class WallpaperTarget extends CustomTarget<Bitmap> {
        final File file;
        final WallpaperListener listener;
        final int id;
        final WallpaperLoader loader;

        WallpaperTarget(File file, WallpaperListener listener, int id, WallpaperLoader loader) {
            super();
            this.file = file;
            this.listener = listener;
            this.id = id;
            this.loader = loader;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            try {
                FileOutputStream outputStream = new FileOutputStream(this.file);
                // On API 30 and later the file is lossy WebP; below that it holds JPEG data under
                // the .webp name, which BitmapFactory still decodes because it detects the format
                // from the content.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    resource.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, outputStream);
                } else {
                    resource.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                outputStream.close();
                
                // The loading flag is cleared first, then the cache is reported, then the bitmap
                // is delivered with the cached file's path.
                listener.setLoading(this.id, false);
                listener.onCached(this.id);
                listener.onWallpaperLoaded(resource, 2, this.id, this.file.getAbsolutePath());
            } catch (Exception exception) {
                exception.printStackTrace();
                listener.setLoading(this.id, false);
                listener.onLoadError(loader.context.getString(StringIds.wallpaperSaveFailed));
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // No-op
        }
        
        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Glide calls this when the download or decode fails; the loading flag is cleared
            // first so the listener can reset its state before showing the error.
            listener.setLoading(this.id, false);
            listener.onLoadError("Failed to download wallpaper");
        }
    }
}
