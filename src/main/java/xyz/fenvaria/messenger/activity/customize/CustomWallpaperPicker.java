/*
 * Takes an image from the user to a saved custom wallpaper file and reports the result through a
 * CropListener. launchImagePicker opens a gallery or document picker under request code 1001, and
 * the host activity must pass its results to onActivityResult. That method starts a UCrop session
 * on the chosen image and, when UCrop returns, hands its output file to handleCropResult. If the
 * crop screen cannot be started, processAndSaveImage decodes, downsamples, rotates and writes the
 * image itself instead. Both success paths remove every other custom_wallpaper_ file in the app's
 * files directory before notifying the listener.
 */
package xyz.fenvaria.messenger.activity.customize;

import app.wallpaper.WallpaperImageUtils;

import app.resources.StringIds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import app.core.DisplayUtils;

import app.theme.Theme;
import app.theme.ThemeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Handles picking custom wallpapers from the gallery and cropping them.
 */
public final class CustomWallpaperPicker {

    public static final Companion Companion = new Companion();

    private final Activity activity;
    /**
     * May stay null; every callback site checks it, so results and errors are silently dropped
     * when no listener is set.
     */
    private CropListener listener;

    public interface CropListener {
        void onCropped(String filePath, Uri uri);
        void onSaved(String filePath);
        void onError(String error);
    }

    public CustomWallpaperPicker(Activity activity) {
        this.activity = activity;
    }

    public final void setCropListener(CropListener listener) {
        this.listener = listener;
    }

    /**
     * Tries the gallery pick intent first, then a generic openable-content intent, then shows a
     * toast; both intents use request code 1001, which onActivityResult matches.
     */
    public final void launchImagePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            
            // resolveActivity returns null when no installed app handles the intent, and starting
            // it anyway would throw ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 1001);
            } else {
                // Fallback to media provider / file manager
                Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
                getContent.setType("image/*");
                getContent.addCategory(Intent.CATEGORY_OPENABLE);
                
                if (getContent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(getContent, 1001);
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.noImagePicker), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(StringIds.pickerLaunchFailed), Toast.LENGTH_SHORT).show();
        }
    }

    public final void startCrop(Uri sourceUri) {
        try {
            File cacheDir = activity.getFilesDir();
            // The millisecond timestamp gives each crop a fresh file name, and the
            // custom_wallpaper_ prefix is what deleteOtherWallpapers matches on.
            File destinationFile = new File(cacheDir, "custom_wallpaper_" + System.currentTimeMillis() + ".jpg");

            UCrop.Options options = new UCrop.Options();
            
            // Use app's theme color for toolbar
            Theme theme = ThemeManager.getCurrentTheme();
            int primaryColor = theme.colors.primaryColor;
            int accentColor = theme.colors.accentColor;
            
            options.setToolbarColor(primaryColor);
            options.setStatusBarColor(primaryColor);
            options.setActiveControlsWidgetColor(accentColor);
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            options.setFreeStyleCropEnabled(true);
            options.setHideBottomControls(false);
            options.setToolbarTitle(activity.getString(StringIds.cropTitle));

            // UCrop reports back to the activity's onActivityResult with UCrop.REQUEST_CROP, so
            // the host must forward that result here for the file to be picked up.
            UCrop.of(sourceUri, Uri.fromFile(destinationFile))
                    .withOptions(options)
                    .start(activity);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(StringIds.cropFailed), Toast.LENGTH_SHORT).show();
            
            // If cropping fails, process and save directly
            processAndSaveImage(sourceUri);
        }
    }

    public final void handleCropResult(Uri imageUri) {
        try {
            // getPath is usable here because the crop output URI was built with Uri.fromFile in
            // startCrop.
            File imageFile = new File(imageUri.getPath());
            
            // Remove old wallpapers before adding new one
            deleteOtherWallpapers(imageFile.getName());
            
            // Old files are deleted before the listener hears of the new one, so the listener only
            // ever sees the surviving wallpaper.
            if (listener != null) {
                listener.onCropped(imageFile.getAbsolutePath(), imageUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(activity.getString(StringIds.imageProcessingFailed));
            }
        }
    }

    /**
     * Returns true for either of its two request codes, even when the user cancelled, so the host
     * knows the result was consumed; any other code returns false.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    handleCropResult(resultUri);
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Throwable cropError = data != null ? UCrop.getError(data) : null;
                if (cropError != null) {
                    cropError.printStackTrace();
                }
                String message = cropError != null ? cropError.getMessage() : null;
                if (message == null) {
                    message = "Unknown error";
                }
                Toast.makeText(activity, activity.getString(StringIds.cropErrorFormat, message), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    startCrop(selectedImage);
                }
            }
            return true;
        }
        return false;
    }

    public final void processAndSaveImage(Uri imageUri) {
        try {
            // Decode bitmap with downsampling to avoid OOM
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream reads only the image size into outWidth
            // and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;

            InputStream imageStream = activity.getContentResolver().openInputStream(imageUri);
            android.graphics.BitmapFactory.decodeStream(imageStream, null, options);
            if (imageStream != null) {
                imageStream.close();
            }

            // Downsample for full screen wallpaper
            int targetSize = DisplayUtils.getScreenWidth(activity);
            // The requested bounds are the screen width by twice that, for example 1080 by 2160 on
            // a 1080-pixel-wide screen.
            options.inSampleSize = WallpaperImageUtils.INSTANCE.calculateInSampleSize(options, targetSize, targetSize * 2);
            options.inJustDecodeBounds = false;

            // The stream is opened again because the bounds pass consumed the first one.
            imageStream = activity.getContentResolver().openInputStream(imageUri);
            Bitmap originalBitmap = android.graphics.BitmapFactory.decodeStream(imageStream, null, options);
            if (imageStream != null) {
                imageStream.close();
            }

            // Fix orientation 
            Bitmap finalBitmap = WallpaperImageUtils.INSTANCE.fixOrientation(activity, imageUri, originalBitmap);

            File destinationFile = new File(activity.getFilesDir(), "custom_wallpaper_" + System.currentTimeMillis() + ".jpg");
            
            // try-with-resources closes the stream even when compress fails; a false return
            // becomes an IOException and reaches onError.
            try (FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                    throw new IOException("Could not write " + destinationFile);
                }
            }

            // Remove old wallpapers once the new one is written
            deleteOtherWallpapers(destinationFile.getName());
            
            if (listener != null) {
                listener.onSaved(destinationFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(activity.getString(StringIds.imageProcessingFailed));
            }
        }
    }
    
    /**
     * Only files directly in getFilesDir are checked; listFiles returns null if the directory
     * cannot be read, and then nothing is deleted.
     */
    private final void deleteOtherWallpapers(String keepFileName) {
        // Delete every custom_wallpaper_ file except the one to keep
        File filesDir = activity.getFilesDir();
        File[] oldWallpapers = filesDir.listFiles();
        if (oldWallpapers != null) {
            java.util.List<File> oldWallpapersList = new java.util.ArrayList<>();
            Collections.addAll(oldWallpapersList, oldWallpapers);
            
            for (File oldWallpaper : oldWallpapersList) {
                if (oldWallpaper.getName().startsWith("custom_wallpaper_") && 
                    !oldWallpaper.getName().equals(keepFileName)) {
                    // The delete result is not checked, so a file that cannot be removed stays
                    // behind without an error.
                    oldWallpaper.delete();
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
