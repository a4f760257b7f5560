/*
 * Robolectric tests for the rating screen RateAct. They tap or drag over the five stars, check the
 * title, subtitle, top image and count of filled stars, then press submit and inspect the intent
 * the activity started. A star's state is read from the resource id its drawable was created from,
 * using Robolectric shadows. Tests that need an intent to resolve first register a handler on the
 * shadow package manager. JUnit creates a new instance per test, so each test gets a fresh
 * activity from the field initializer.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import xyz.fenvaria.messenger.shared.view.FiveStarLayout;

@RunWith(RobolectricTestRunner.class)
public class RateActTest {

    /**
     * Star view ids in rating order: index i holds the star for a rating of i + 1.
     */
    private static final int[] STARS = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};

    private final RateAct activity = Robolectric.buildActivity(RateAct.class).setup().get();

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Counts stars whose drawable came from the filled-star resource and treats any other drawable
     * as empty, so after a tap on the third star this returns 3.
     */
    private int filledStars() {
        int filled = 0;
        for (int id : STARS) {
            ImageView star = activity.findViewById(id);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == DrawableIds.starFilled) {
                filled++;
            }
        }
        return filled;
    }

    /**
     * Gives the resource id behind the top image, to compare with the expected drawable id.
     */
    private int topImage() {
        return shadowOf(((ImageView) activity.findViewById(ViewIds.topImage)).getDrawable()).getCreatedFromResId();
    }

    /** Installs an app whose activity handles the action for URIs of the scheme. */
    private void installHandler(String action, String scheme) throws Exception {
        // The package and class names have no meaning beyond being a component; only the filter
        // added below decides what resolves to it.
        ComponentName handler = new ComponentName("other.app", "other.app.Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The component has to exist in the shadow package manager before a filter can be attached
        // to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void eachStarTapShowsItsImageTitleAndSubtitle() {
        assertEquals(activity.getString(StringIds.rateTitleDefault), text(ViewIds.title));
        assertFalse(activity.findViewById(ViewIds.submit).isEnabled());
        int[] titles = {StringIds.rateTitle1, StringIds.rateTitle2, StringIds.rateTitle3, StringIds.rateTitle4, StringIds.rateTitle5};
        int[] images = {DrawableIds.rateTop1, DrawableIds.rateTop2, DrawableIds.rateTop3, DrawableIds.rateTop4, DrawableIds.rateTop5};
        // Counting down from five checks that tapping a lower star also empties the stars above
        // it. For example, tapping star 3 right after star 4 must leave exactly 3 filled. Only a
        // rating of 5 shows the high subtitle; every lower rating shows the low one.
        for (int count = 5; count >= 1; count--) {
            activity.findViewById(STARS[count - 1]).performClick();
            assertEquals(activity.getString(titles[count - 1]), text(ViewIds.title));
            assertEquals(images[count - 1], topImage());
            assertEquals(count, filledStars());
            assertEquals(activity.getString(count == 5 ? StringIds.rateSubtitleHigh : StringIds.rateSubtitleLow),
                    text(ViewIds.subtitle));
        }
        // Submit was disabled before any tap and is enabled once a rating has been chosen.
        assertTrue(activity.findViewById(ViewIds.submit).isEnabled());
        activity.findViewById(ViewIds.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragAcrossTheStarsRatesWhereTheFingerLifts() {
        FiveStarLayout row = activity.findViewById(ViewIds.fiveStarLayout);
        View first = activity.findViewById(ViewIds.star1);
        View fourth = activity.findViewById(ViewIds.star4);
        // Every touch runs along the vertical middle of the first star and stays 5 pixels inside a
        // star's edges, so each x falls inside a single star.
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 5, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, fourth.getLeft() + 5, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, fourth.getRight() - 5, y, 0));
        // The stars follow the finger while it is still down, so four are filled before the up
        // event arrives.
        assertEquals(4, filledStars());
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, fourth.getRight() - 5, y, 0));

        // After the finger lifts, the title changes to the four-star text and the rating stays at
        // four.
        assertEquals(activity.getString(StringIds.rateTitle4), text(ViewIds.title));
        assertEquals(4, filledStars());
    }

    @Test
    public void submitWithFiveStarsOpensTheStoreListing() {
        activity.findViewById(ViewIds.star5).performClick();
        activity.findViewById(ViewIds.submit).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Activity checking is left off here, so Robolectric records the started intent even
        // though no store app is installed.
        assertEquals("market://details?id=xyz.fenvaria.messenger", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitWithFiveStarsFallsBackToTheWebListingWithoutAStore() throws Exception {
        // With activity checking on, starting an intent that nothing handles fails, so the store
        // intent cannot start. Only the http handler installed next can take the listing the
        // activity falls back to.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installHandler(Intent.ACTION_VIEW, "http");

        activity.findViewById(ViewIds.star5).performClick();
        activity.findViewById(ViewIds.submit).performClick();

        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=xyz.fenvaria.messenger"), listing.getData());
    }

    @Test
    public void submitBelowFiveStarsMailsTheFeedbackAddress() throws Exception {
        // A mailto handler is installed so the SENDTO intent resolves. The data is a bare mailto
        // URI, and the recipient is carried in EXTRA_EMAIL.
        installHandler(Intent.ACTION_SENDTO, "mailto");

        activity.findViewById(ViewIds.star3).performClick();
        activity.findViewById(ViewIds.submit).performClick();

        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:", feedback.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(activity.isFinishing());
    }
}
