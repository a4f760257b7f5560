/*
 * Drives the theme center screen against a LocalServer. A paid user's tap on Set for the live
 * theme downloads its video, applies the theme and sends one refresh event. A missing file leaves
 * the current theme in place and turns the button back to SET. An unpaid user's tap on the card
 * opens the billing screen instead. card finds a theme's list position by sorting all themes by
 * their order field and then scrolls there, so that sort must match the adapter's order.
 */
package xyz.fenvaria.messenger.activity.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.AppPrefs;
import app.resources.ViewIds;
import app.theme.StorageLocator;
import app.theme.Theme;
import app.theme.ThemeManager;
import app.theme.WallpaperConfig;
import billing.store.StoreClient;
import xyz.fenvaria.messenger.activity.BillingAct;

@RunWith(RobolectricTestRunner.class)
public class ThemeCenterActTest {
    /** A live theme: its video is downloaded before it applies, and it is premium. */
    private static final int LIVE_THEME = 68;
    /**
     * Only the download tests set this, so stopServer skips null for the paywall test.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The card of a theme, in the screen's order of the themes. */
    private static View card(ThemeCenterAct activity, int themeId) {
        // The map's values are copied into a list so they can be sorted; if this order differs
        // from the adapter's, the wrong card is clicked.
        List<Theme> themes = new ArrayList<>(ThemeManager.getThemes().values());
        themes.sort(Comparator.comparingInt(theme -> theme.order));
        int position = 0;
        // An absent id runs past the end of the list and throws, which fails the test.
        while (themes.get(position).id != themeId) {
            position++;
        }
        RecyclerView list = activity.findViewById(ViewIds.theme_list);
        // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static File video() {
        // The file the download is expected to write, checked for presence after success and for
        // absence after failure.
        return new File(StorageLocator.getDirectory(WallpaperConfig.DIRECTORY), "theme_68_wallpaper.mp4");
    }

    @Test
    public void setDownloadsTheWallpaperAppliesTheThemeAndRefreshesTheMainScreen() throws Exception {
        // Reports a purchase before the screen starts, unlike the paywall test, so the premium
        // theme can be set.
        StoreClient.reportPurchase("sub_year_01");
        // The served path is /wallpaper/ followed by the same file name that video() expects.
        server = new LocalServer(Collections.singletonMap("/wallpaper/theme_68_wallpaper.mp4", "video".getBytes()));
        // A wallpaper type stored beforehand, which the assert below expects to be replaced by -1
        // once the theme applies.
        AppPrefs.getInstance().putInt("chat_wallpaper_type", 3);
        // Subscribed before the screen starts, so the refresh sent on apply is caught.
        List<Boolean> events = LocalServer.refreshEvents();
        ThemeCenterAct activity = Robolectric.buildActivity(ThemeCenterAct.class).setup().get();

        card(activity, LIVE_THEME).findViewById(ViewIds.theme_action).performClick();
        // The screen finishes only after the download completes and the theme applies, so
        // finishing marks the end of the flow.
        LocalServer.waitFor(activity::isFinishing);

        assertEquals(LIVE_THEME, ThemeManager.getCurrentTheme().id);
        assertTrue(video().exists());
        assertEquals(-1, AppPrefs.getInstance().getInt("chat_wallpaper_type", 0));
        assertEquals(Collections.singletonList(true), events);
    }

    @Test
    public void failedDownloadLeavesTheThemeAndOffersSetAgain() throws Exception {
        StoreClient.reportPurchase("sub_year_01");
        // An empty map makes every request return 404.
        server = new LocalServer(Collections.emptyMap());
        ThemeCenterAct activity = Robolectric.buildActivity(ThemeCenterAct.class).setup().get();
        TextView action = card(activity, LIVE_THEME).findViewById(ViewIds.theme_action);

        action.performClick();
        // The label turning back to SET marks the end of the failed download.
        LocalServer.waitFor(() -> action.getText().toString().equals("SET"));

        assertFalse(activity.isFinishing());
        // The current theme is still id 1, not the live theme.
        assertEquals(1, ThemeManager.getCurrentTheme().id);
        assertFalse(video().exists());
    }

    @Test
    public void premiumThemeOpensThePaywallForAnUnpaidUser() {
        // No purchase is reported here, so the user counts as unpaid.
        ThemeCenterAct activity = Robolectric.buildActivity(ThemeCenterAct.class).setup().get();
        View card = card(activity, LIVE_THEME);

        card.performClick();

        assertEquals(BillingAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The selection check stays hidden, so the tap did not select the theme.
        assertEquals(View.GONE, card.findViewById(ViewIds.theme_check).getVisibility());
    }
}
