/*
 * Gives colour resource ids for the app colour and for the input field's background, hint and
 * text.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Color resource ids, read from R. Not final, like the other holders. */
public abstract class ColorIds {
    public static int appColor = R.color.appColor;
    public static int input_background_color = R.color.input_background_color;
    public static int input_hint_color = R.color.input_hint_color;
    public static int input_text_color = R.color.input_text_color;
}
