/*
 * Builds the chosen activity with setup (create, start, resume), lets the main looper run for
 * about two seconds, then draws the decor view into a bitmap and walks the visible view tree to
 * collect its texts. The qualifiers fix the window size and density, so the picture has the same
 * size on every run, and native graphics mode makes the drawing produce real pixels.
 */
package xyz.fenvaria.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as the README says: MessengerApplication, then the launcher
 * activity of the manifest or the one named by -Dactivity=, and writes a picture of its window to
 * target/start-<activity>.png and prints the texts that show. Not a test of its own: surefire runs
 * it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Started " + context.getClass().getName());
        // An empty default means no property was given. A name starting with a dot is read as
        // relative to the app package, e.g. ".activity.BillingAct" becomes the package name
        // followed by ".activity.BillingAct".
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The manifest must declare a launcher activity here; its class name is used both to
            // load the class and to name the output file.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            if (name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            intent = new Intent().setClassName(context, name);
        }
        // asSubclass throws if the named class is not an Activity, so a wrong name fails here
        // before anything is built.
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Two seconds for what loads on other threads, such as images from the content server.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            // Sleeping gives other threads time to post their results; idle then runs everything
            // queued on the main looper, so late results are drawn too. Twenty rounds of 100 ms
            // give the two seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sides at 1 or more, since createBitmap rejects a width or height of
        // 0 when the root has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so the target directory must already exist.
        File out = new File("target/start-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Window of " + name + " written to " + out.getAbsolutePath());
        System.out.println("Texts that show:");
        printTexts(root);
        // The latest dialog may already have been dismissed, hence the isShowing check before
        // printing its texts.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Texts of the dialog over it:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Shows whether the activity moved on right away, such as forwarding to another screen at
        // start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("It went on to " + next);
        }
    }

    /**
     * Depth-first walk over the tree. A view that is not VISIBLE ends the walk for its whole
     * subtree, because its children cannot show either, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
