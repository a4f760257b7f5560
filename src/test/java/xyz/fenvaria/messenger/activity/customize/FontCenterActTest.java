/*
 * Robolectric test of FontCenterAct. It picks a size from the size dialog and a font from the
 * list. It then checks that AppSettings, the size label, the preview bubble and ThemeHelper
 * reflect both choices, and takes the activity through pause, stop and destroy. The list from
 * LocalServer.refreshEvents is taken before the activity is built, so it records every event.
 */
package xyz.fenvaria.messenger.activity.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.core.ThemeHelper;
import app.resources.ViewIds;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FontCenterActTest {
    @Test
    public void chosenSizeAndFontAreStoredAndSignalledOnLeaving() {
        List<Boolean> events = LocalServer.refreshEvents();
        ActivityController<FontCenterAct> controller = Robolectric.buildActivity(FontCenterAct.class).setup();
        FontCenterAct activity = controller.get();

        activity.findViewById(ViewIds.font_size_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("20", AppSettings.INSTANCE.getFontSizeValue());
        assertEquals("Extra large", ((TextView) activity.findViewById(ViewIds.font_size)).getText().toString());
        // getTextSize returns pixels, so dividing by scaledDensity gives back the 20 that was
        // chosen, within 0.01.
        assertEquals(20f, ((TextView) activity.findViewById(ViewIds.bubble1)).getTextSize()
                / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        RecyclerView fonts = activity.findViewById(ViewIds.recycler_view);
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("lobster_two", ThemeHelper.currentFontName());

        // Leaving the screen should record exactly one event, true, even though both the size and
        // the font changed.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(true), events);
    }
}
