/*
 * Holds raw resource ids for the welcome video and some themes' live wallpapers as static ints,
 * set from R when the class initializes.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Raw resource ids of the videos, read from R. */
public abstract class ThemeStrings {
    public static int WELCOME_VIDEO = R.raw.welcome_video;
    /** The themes' bundled live wallpapers (files in lower case). */
    public static int theme29LiveWallpaper = R.raw.theme29livewallpaper;
    /**
     * The numbered fields cover themes 29 to 33, then 46 and 47.
     */
    public static int theme30LiveWallpaper = R.raw.theme30livewallpaper;
    public static int theme31LiveWallpaper = R.raw.theme31livewallpaper;
    public static int theme32LiveWallpaper = R.raw.theme32livewallpaper;
    public static int theme33LiveWallpaper = R.raw.theme33livewallpaper;
    public static int theme46LiveWallpaper = R.raw.theme46livewallpaper;
    public static int theme47LiveWallpaper = R.raw.theme47livewallpaper;
}
