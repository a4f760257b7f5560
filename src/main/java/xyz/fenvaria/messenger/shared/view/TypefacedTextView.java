/*
 * Replaces the typeface on an inflated text view with ThemeHelper's font for the current font
 * name, keeping the layout's style.
 */
package xyz.fenvaria.messenger.shared.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.ThemeHelper;

/** A text view shown in the app's current font, keeping the style (bold, italic) its layout gives. */
public class TypefacedTextView extends AppCompatTextView {
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before setTypeface because that call replaces the typeface; when none is set,
        // NORMAL is used.
        Typeface style = getTypeface();
        setTypeface(ThemeHelper.loadTypeface(context, ThemeHelper.currentFontName()),
                style != null ? style.getStyle() : Typeface.NORMAL);
    }
}
