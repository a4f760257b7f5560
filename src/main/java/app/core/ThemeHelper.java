/*
 * The font choice is stored by name in AppPrefs and turned into a Typeface when it is used. Loaded
 * typefaces are cached by name for the life of the process, so each font resource is read only
 * once.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

/**
 * The app's font: its name is stored in AppPrefs, and each name is a font resource (res/font) of
 * that name; the default font is the system's.
 */
public final class ThemeHelper {
    public static final String defaultFont = "default";
    private static final String KEY_FONT = "pref_key_font";
    /**
     * Also holds Typeface.DEFAULT for names that have no resource, so an unknown name is looked up
     * only once.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    private ThemeHelper() {
    }

    public static void applyFont(String name) {
        // Only the name is stored. getTypeface reads it on every call, so text styled after this
        // gets the new font.
        AppPrefs.getInstance().putString(KEY_FONT, name);
    }

    public static String currentFontName() {
        return AppPrefs.getInstance().getString(KEY_FONT, defaultFont);
    }

    public static Typeface loadTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // A name with no font resource gives id 0 and the system typeface. That includes
            // default, unless a font resource has that name.
            int id = context.getResources().getIdentifier(name, "font", context.getPackageName());
            typeface = id == 0 ? Typeface.DEFAULT : ResourcesCompat.getFont(context, id);
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    /** The current font, bold or regular. */
    public static Typeface getTypeface(Context context, boolean bold) {
        return Typeface.create(loadTypeface(context, currentFontName()), bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
