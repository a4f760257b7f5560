/*
 * Tests the wallpaper screen in three flows. A downloaded wallpaper that is picked, blurred and
 * applied is cached and processed, and its settings are stored in preferences with one refresh
 * event. Applying while the live theme is active keeps the stored processed path. A gallery pick
 * runs through uCrop into a new file that joins the list. The two-colour bitmap lets a test check
 * that the blur mixes colours at the seam, and tapItem scrolls before clicking so the row exists.
 */
package xyz.fenvaria.messenger.activity.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.core.AppPrefs;
import app.resources.ViewIds;
import app.theme.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActTest {
    /**
     * Only the download test starts a server, so stopServer skips null for the others.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Red on the left half, blue on the right, so a blur shows where they meet. */
    private static Bitmap twoColours() {
        // 60 by 40 pixels; columns 30 to 59 are painted blue below, so column 30 is the first blue
        // one and the seam lies between columns 29 and 30.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    private static void tapItem(WallpaperAct activity, int position) {
        RecyclerView list = activity.findViewById(ViewIds.wallpaperList);
        // Scrolling and idling lays the row out; otherwise the view holder lookup returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void downloadedWallpaperBlurredAndAppliedIsWrittenAndStored() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the served bytes decode back to the
        // exact red and blue.
        twoColours().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The file name carries index 3, which is the item tapped below.
        server = new LocalServer(Collections.singletonMap("/wallpapercenter/3.webp", png.toByteArray()));
        List<Boolean> events = LocalServer.refreshEvents();
        WallpaperAct activity = Robolectric.buildActivity(WallpaperAct.class).setup().get();
        // Where the screen is expected to cache the download for index 3; waiting for this file to
        // exist marks the end of the download.
        File cached = new File(activity.getFilesDir(), "wallpaper_cache/wallpaper_3.webp");

        tapItem(activity, 3);
        LocalServer.waitFor(cached::exists);
        ((SeekBar) activity.findViewById(ViewIds.blurSlider)).setProgress(40);
        activity.findViewById(ViewIds.applyButton).performClick();
        // Apply opens a confirmation dialog, and its OK button starts the processing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.okButton).performClick();
        AppPrefs prefs = AppPrefs.getInstance();
        // The processed-path key appearing marks the end of processing.
        LocalServer.waitFor(() -> prefs.contains("chat_wallpaper_processed_path"));
        // Advances the main looper clock by 300 ms so that delayed posted work runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(activity.isFinishing());
        assertEquals(2, prefs.getInt("chat_wallpaper_type", -1));
        assertEquals(3, prefs.getInt("chat_wallpaper_index", -1));
        assertEquals(cached.getAbsolutePath(), prefs.getString("chat_wallpaper_path", null));
        assertEquals(40f, prefs.getFloat("chat_wallpaper_blur", -1f), 0f);
        // The brightness was never moved, so it stays at 0.
        assertEquals(0f, prefs.getFloat("chat_wallpaper_brightness", -1f), 0f);
        Bitmap processed = BitmapFactory.decodeFile(prefs.getString("chat_wallpaper_processed_path", null));
        assertEquals(60, processed.getWidth());
        // Pixel (30, 20) is the first blue column at mid height; without blur it would be pure
        // blue, with a red value of 0.
        int edge = processed.getPixel(30, 20);
        // Both channels are above 60 only if the blur mixed red from the left half into the seam.
        assertTrue("red and blue mix where they meet", Color.red(edge) > 60 && Color.blue(edge) > 60);
        assertEquals(Collections.singletonList(true), events);
    }

    @Test
    public void applyWhileALiveThemesVideoShowsKeepsTheThemeWallpaper() {
        // Applies the live theme, id 68, so its video is the active background when apply is
        // pressed.
        ThemeManager.apply(ThemeManager.getThemes().get(68));
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.putInt("chat_wallpaper_type", 2);
        // A path that does not exist; the final assert shows that applying leaves it untouched.
        prefs.putString("chat_wallpaper_processed_path", "/nowhere/processed.jpg");
        WallpaperAct activity = Robolectric.buildActivity(WallpaperAct.class).setup().get();

        activity.findViewById(ViewIds.applyButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(activity.isFinishing());
        assertEquals("Wallpaper applied", ShadowToast.getTextOfLatestToast());
        assertEquals("/nowhere/processed.jpg", prefs.getString("chat_wallpaper_processed_path", null));
    }

    @Test
    public void galleryImageIsCroppedIntoTheFilesAndListed() throws Exception {
        // The image is written to the cache directory so that a file URI can serve as the
        // gallery's result.
        File picked = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            twoColours().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Registering a resolver for the pick intent makes it resolve to a gallery activity in
        // Robolectric's package manager.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(pick, gallery);
        WallpaperAct activity = Robolectric.buildActivity(WallpaperAct.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Position 0 is the gallery entry, which starts the pick for a result.
        tapItem(activity, 0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After the pick result, the screen starts uCrop; the real UCropActivity is run with that
        // intent to produce the crop result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The cropper's result code and intent are passed back as if the crop had finished.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Matches only files named custom_wallpaper_ followed by digits and .jpg.
        File[] custom = activity.getFilesDir().listFiles((dir, name) -> name.matches("custom_wallpaper_\\d+\\.jpg"));
        assertEquals(1, custom.length);
        assertNotNull(BitmapFactory.decodeFile(custom[0].getPath()));
        RecyclerView list = activity.findViewById(ViewIds.wallpaperList);
        // The list holds 21 rows once the one custom wallpaper has been added.
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
