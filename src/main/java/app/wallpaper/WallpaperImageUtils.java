/*
 * Prepares wallpaper bitmaps. loadScaledBitmap reads a file's bounds, gets a power-of-two sample
 * size from calculateInSampleSize for the screen width and twice that height, and decodes. It then
 * passes the result to fixOrientation when a Uri is given, which reads the EXIF orientation tag
 * and redraws the bitmap through a rotate or mirror matrix. applyBrightness is independent and
 * lays a translucent black or white layer over a copy. The class holds no fields and is reached
 * through INSTANCE.
 */
package app.wallpaper;

import app.core.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public final class WallpaperImageUtils {
    public static final WallpaperImageUtils INSTANCE = new WallpaperImageUtils();

    private WallpaperImageUtils() {
    }

    // Negative values darken and positive values lighten the bitmap with a translucent overlay.
    public final Bitmap applyBrightness(Bitmap bitmap, float brightness) {
        // getConfig can be null, so ARGB_8888 is used then. Drawing the source first keeps its
        // pixels under the overlay.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        if (brightness < 0.0f) {
            // A magnitude of 50 gives alpha 0.8 * 255 = 204. For example, -25 gives abs 0.5 and a
            // black layer with alpha 102.
            float abs = Math.abs(brightness) / 50.0f;
            paint.setColor(Color.argb((int) (abs * 0.8f * 255), 0, 0, 0));
        } else {
            // Exactly zero, or NaN, fails both tests and returns the input itself rather than the
            // new copy.
            if (!(brightness > 0.0f)) {
                return bitmap;
            }
            paint.setColor(Color.argb((int) ((brightness / 50.0f) * 0.8f * 255), 255, 255, 255));
        }
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
        return result;
    }

    /**
     * Expects options already filled by a bounds-only decode. If the image fits inside the
     * requested size, or the bounds are unset, it returns 1.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        // Keeps doubling while both halved sides still reach the request. For a 4000 x 6000 image
        // and a 1080 x 2160 request, the halves are 2000 x 3000: 1 passes, giving 2, and then 1500
        // < 2160 stops the loop, so it returns 2.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public final Bitmap fixOrientation(Context context, Uri imageUri, Bitmap bitmap) {
        ExifInterface exif;
        try {
            // On API 24 and later, EXIF is read straight from a stream. Older releases copy the
            // content into a cache file and read it by path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
                    if (inputStream == null) {
                        return bitmap;
                    }
                    ExifCompat.noOp();
                    exif = ExifStreamReader.openExif(inputStream);
                } catch (Exception e) {
                    Log.e("WallpaperImageUtils", "Failed to create ExifInterface with InputStream, falling back to temp file", e);
                    // If the temp file cannot be created, the exception goes to the outer catch,
                    // which returns the input bitmap.
                    File tempFile = File.createTempFile("temp_image", ".jpg", context.getCacheDir());
                    try {
                        try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                             FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                            // If the reopened stream is null, the copy is skipped and the temp
                            // file stays empty.
                            if (inputStream != null) {
                                ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                            }
                        }
                        exif = new ExifInterface(tempFile.getAbsolutePath());
                        // The temp file is deleted on both the success and failure branches, so
                        // copies do not pile up in the cache directory.
                        tempFile.delete();
                    } catch (Exception fallbackError) {
                        tempFile.delete();
                        Log.e("WallpaperImageUtils", "Failed to create temp file for EXIF fallback", fallbackError);
                        return bitmap;
                    }
                }
            } else {
                File tempFile = File.createTempFile("temp_image", ".jpg", context.getCacheDir());
                try {
                    try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                         FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                        if (inputStream != null) {
                            ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                        }
                    }
                    exif = new ExifInterface(tempFile.getAbsolutePath());
                    tempFile.delete();
                } catch (Exception e) {
                    tempFile.delete();
                    Log.e("WallpaperImageUtils", "Failed to create temp file for EXIF", e);
                    return bitmap;
                }
            }
            // A missing tag reads as the upright orientation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("WallpaperImageUtils", "EXIF Orientation: " + orientation);
            // Normal or unknown orientations leave the bitmap unchanged.
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.preScale(-1.0f, 1.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180.0f);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.preScale(1.0f, -1.0f);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // postScale applies the mirror after the rotation, so the bitmap is turned and
                    // then flipped horizontally.
                    matrix.postRotate(90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90.0f);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postRotate(270.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270.0f);
                    break;
                default:
                    return bitmap;
            }
            // With filtering on, pixels are smoothed. The output is sized to the transformed
            // bounds, so width and height swap for 90 and 270 degree turns.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            Log.e("WallpaperImageUtils", "Error fixing image rotation", e);
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * The first decode only fills outWidth and outHeight, without pixels. On a 1080-wide screen
     * the request is 1080 x 2160.
     */
    public final Bitmap loadScaledBitmap(Context context, String path, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int screenWidth = DisplayUtils.getScreenWidth(context);
            options.inSampleSize = calculateInSampleSize(options, screenWidth, screenWidth * 2);
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            // A null decode result, or any exception, yields null. EXIF comes from uri, not path,
            // so the correction fits the decoded image only when both name the same picture.
            return (decoded == null || uri == null) ? decoded : fixOrientation(context, uri, decoded);
        } catch (Exception e) {
            Log.e("WallpaperImageUtils", "Error loading bitmap from path: " + path, e);
            return null;
        }
    }
}
