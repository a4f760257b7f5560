/*
 * Checks ThemeManager's theme table and what apply leaves behind: the stored theme index in
 * AppPrefs, the font in ThemeHelper and the theme mode in AppSettings. getCurrentTheme reads the
 * index back and falls back to theme 1 when nothing, or an unknown id, is stored. Resource ids
 * from each theme are resolved through the Robolectric context, proving the art they name exists.
 */
package app.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.core.AppPrefs;
import app.core.ThemeHelper;
import app.resources.DrawableIds;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getThemesListsEveryThemeWithItsArtFontAndPalette() {
        Map<Integer, Theme> themes = ThemeManager.getThemes();
        // Ids are not contiguous: 70 is a key while 53 is not, so there are 64 entries in all.
        assertEquals(64, themes.size());
        for (Map.Entry<Integer, Theme> entry : themes.entrySet()) {
            Theme theme = entry.getValue();
            // Each map key must equal the theme's own id.
            assertEquals((int) entry.getKey(), theme.id);
            assertNotNull(theme.name, theme.wallpaper.getBitmap());
            assertNotNull(theme.name, context.getDrawable(theme.preview));
            assertNotNull(theme.name, context.getDrawable(theme.getAvatarDrawables()[0]));
            // The default font is skipped. Every other font must load to a typeface distinct from
            // Typeface.DEFAULT.
            if (!theme.font.equals(ThemeHelper.defaultFont)) {
                Typeface typeface = ThemeHelper.loadTypeface(context, theme.font);
                assertNotNull(theme.font, typeface);
                assertNotSame(theme.font, Typeface.DEFAULT, typeface);
            }
        }
        // Palettes come with getThemes: 29 has three gradient pairs, 32 images only, 1 none.
        assertTrue(themes.get(29).isGradientEnabled());
        // getGradients().colors holds one entry per pair, three for theme 29.
        assertEquals(3, themes.get(29).getGradients().colors.length);
        assertFalse(themes.get(32).isGradientEnabled());
        assertEquals(DrawableIds.palette32Image1, themes.get(32).getAvatarDrawables()[0]);
        // Theme 1 has no palette, so its avatars fall back to the single default drawable.
        assertNull(themes.get(1).palette);
        assertArrayEquals(new int[]{DrawableIds.avatarDefault}, themes.get(1).getAvatarDrawables());
    }

    @Test
    public void applyStoresTheThemeItsFontAndItsMode() {
        ThemeManager.apply(ThemeManager.getThemes().get(30));
        // The fallback of 1 means a missing key would read as theme 1.
        assertEquals(30, AppPrefs.getInstance().getInt("PREF_KEY_THEME_INDEX", 1));
        // Theme 30 carries the cinzel font and dark mode. Theme 9 below carries the default font
        // and light mode.
        assertEquals("cinzel", ThemeHelper.currentFontName());
        assertEquals(ThemeMode.ALWAYS_DARK, AppSettings.INSTANCE.getThemeMode());

        ThemeManager.apply(ThemeManager.getThemes().get(9));
        assertEquals(ThemeHelper.defaultFont, ThemeHelper.currentFontName());
        assertEquals(ThemeMode.ALWAYS_LIGHT, AppSettings.INSTANCE.getThemeMode());
    }

    @Test
    public void currentThemeIsTheStoredOneOrTheDefault() {
        // With nothing stored yet, the current theme is 1.
        assertEquals(1, ThemeManager.getCurrentTheme().id);
        ThemeManager.apply(ThemeManager.getThemes().get(47));
        Theme current = ThemeManager.getCurrentTheme();
        assertEquals(47, current.id);
        assertTrue(current.wallpaper.isRawResource());
        // For a raw wallpaper, getResourceName holds the numeric resource id as a string, which
        // openRawResource accepts.
        assertNotNull(context.getResources().openRawResource(Integer.parseInt(current.wallpaper.getResourceName())));

        // A stored id with no theme resolves to the default one.
        AppPrefs.getInstance().putInt("PREF_KEY_THEME_INDEX", 53);
        // 53 is not a key in getThemes, so the lookup falls back to theme 1.
        assertEquals(1, ThemeManager.getCurrentTheme().id);
    }

    @Test
    public void currentWallpaperIsTheThemesStillImage() {
        // Even the default theme has a still wallpaper.
        assertNotNull(ThemeManager.getCurrentWallpaper());
        ThemeManager.apply(ThemeManager.getThemes().get(3));
        assertNotNull(ThemeManager.getCurrentWallpaper());
        // A live wallpaper still to download is not ready; a bundled one is.
        assertFalse(ThemeManager.getThemes().get(70).wallpaper.isDownloaded());
        assertTrue(ThemeManager.getThemes().get(29).wallpaper.isDownloaded());
    }
}
