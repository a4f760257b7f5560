/*
 * Keeps a fixed catalogue of themes and a separate set of palettes in two static maps keyed by
 * integer id, both filled once by the static initializer when the class is loaded. getThemes joins
 * the two by copying each palette onto the theme with the same key, then returns the live theme
 * map. getCurrentTheme looks up the id saved under PREF_KEY_THEME_INDEX, with 1 as the default,
 * and passes that entry to ThemeResolver. apply writes to that same preference key, applies the
 * theme font and stores a dark or light mode setting, so later calls to getCurrentTheme and
 * getCurrentWallpaper see the id that apply saved last.
 */
package app.theme;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ThemeStrings;

import android.graphics.Bitmap;

import settings.AppSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.core.ThemeHelper;
import app.core.AppPrefs;

/**
 * Declared abstract and given only static members, so callers use it through the class name;
 * nothing here creates an instance.
 */
public abstract class ThemeManager {
    /**
     * Catalogue of every theme by id, filled by the static block. getThemes returns this same map
     * object rather than a copy, so a caller that adds, removes or edits entries changes what
     * getCurrentTheme and apply see afterwards. Its keys run from 1 to 52, then 55, 58, 59, 62 to
     * 65 and 68 to 72. A lookup of a key in a gap, such as 53, finds no entry.
     */
    private static HashMap<Integer, Theme> themes = new HashMap<>();
    /**
     * Palettes by theme id, held apart from the themes and copied onto them only inside getThemes.
     * Every key here also exists in the theme map. Themes 1 to 28, 34 to 45, 49 and 52 have no
     * palette, so getThemes leaves their palette field as the Theme constructor set it.
     */
    private static HashMap<Integer, ThemePalette> palettes = new HashMap<>();

    static {
        // Each palette takes nine drawable ids in a fixed order, followed by an int[][] table.
        // Only the map key ties a palette to the theme with the same id. Palette 29 is one of only
        // three whose table has rows, here three pairs of two ints. Its second pair {-186995,
        // -40074} holds the same values that themes 29 to 32 pass as the array inside their
        // WallpaperStyle.
        palettes.put(29, new ThemePalette(
                DrawableIds.palette29Image1,
                DrawableIds.palette29Image2,
                DrawableIds.palette29Image3,
                DrawableIds.palette29Image4,
                DrawableIds.palette29Image5,
                DrawableIds.palette29Image6,
                DrawableIds.palette29Image7,
                DrawableIds.palette29Image8,
                DrawableIds.palette29Image9,
                new int[][]{
                        new int[]{-1804, -1743026},
                        new int[]{-186995, -40074},
                        new int[]{-35111, -13607425}
                }
        ));

        // Palette 30 has the same three-row shape as palette 29. Its first pair ends with -29321,
        // which also ends palette 31's first pair. The tables are separate array literals, so
        // editing one leaves the other unchanged.
        palettes.put(30, new ThemePalette(
                DrawableIds.palette30Image1,
                DrawableIds.palette30Image2,
                DrawableIds.palette30Image3,
                DrawableIds.palette30Image4,
                DrawableIds.palette30Image5,
                DrawableIds.palette30Image6,
                DrawableIds.palette30Image7,
                DrawableIds.palette30Image8,
                DrawableIds.palette30Image9,
                new int[][]{
                        new int[]{-2576, -29321},
                        new int[]{-11536217, -73581},
                        new int[]{-10947073, -13766510}
                }
        ));

        // Palette 31 is the last palette with rows in its table. Keys 29 to 31 give three rows and
        // every other key gives none, so code that reads a fixed row such as index 0 throws for
        // every later palette.
        palettes.put(31, new ThemePalette(
                DrawableIds.palette31Image1,
                DrawableIds.palette31Image2,
                DrawableIds.palette31Image3,
                DrawableIds.palette31Image4,
                DrawableIds.palette31Image5,
                DrawableIds.palette31Image6,
                DrawableIds.palette31Image7,
                DrawableIds.palette31Image8,
                DrawableIds.palette31Image9,
                new int[][]{
                        new int[]{-9520, -29321},
                        new int[]{-40492, -88429},
                        new int[]{-5935105, -17713}
                }
        ));

        // From palette 32 on, the table is new int[][]{}, a zero-length array rather than null, so
        // a loop over it runs no times. Only the nine drawable ids differ between these entries.
        palettes.put(32, new ThemePalette(
                DrawableIds.palette32Image1,
                DrawableIds.palette32Image2,
                DrawableIds.palette32Image3,
                DrawableIds.palette32Image4,
                DrawableIds.palette32Image5,
                DrawableIds.palette32Image6,
                DrawableIds.palette32Image7,
                DrawableIds.palette32Image8,
                DrawableIds.palette32Image9,
                new int[][]{
                }
        ));

        // Palette 33 goes with the theme of the same id, whose WallpaperRef is built from a
        // ThemeStrings value and a drawable id. getThemes attaches palettes by key alone and never
        // looks at how the wallpaper is built.
        palettes.put(33, new ThemePalette(
                DrawableIds.palette33Image1,
                DrawableIds.palette33Image2,
                DrawableIds.palette33Image3,
                DrawableIds.palette33Image4,
                DrawableIds.palette33Image5,
                DrawableIds.palette33Image6,
                DrawableIds.palette33Image7,
                DrawableIds.palette33Image8,
                DrawableIds.palette33Image9,
                new int[][]{
                }
        ));

        // Palette keys jump from 33 to 46, so themes 34 to 45 get no palette from getThemes even
        // though they are in the theme map.
        palettes.put(46, new ThemePalette(
                DrawableIds.palette46Image1,
                DrawableIds.palette46Image2,
                DrawableIds.palette46Image3,
                DrawableIds.palette46Image4,
                DrawableIds.palette46Image5,
                DrawableIds.palette46Image6,
                DrawableIds.palette46Image7,
                DrawableIds.palette46Image8,
                DrawableIds.palette46Image9,
                new int[][]{
                }
        ));

        palettes.put(47, new ThemePalette(
                DrawableIds.palette47Image1,
                DrawableIds.palette47Image2,
                DrawableIds.palette47Image3,
                DrawableIds.palette47Image4,
                DrawableIds.palette47Image5,
                DrawableIds.palette47Image6,
                DrawableIds.palette47Image7,
                DrawableIds.palette47Image8,
                DrawableIds.palette47Image9,
                new int[][]{
                }
        ));

        // Palette 48 is followed by 50 and 51, with no 49. Theme 49 is in the catalogue but
        // receives no palette.
        palettes.put(48, new ThemePalette(
                DrawableIds.palette48Image1,
                DrawableIds.palette48Image2,
                DrawableIds.palette48Image3,
                DrawableIds.palette48Image4,
                DrawableIds.palette48Image5,
                DrawableIds.palette48Image6,
                DrawableIds.palette48Image7,
                DrawableIds.palette48Image8,
                DrawableIds.palette48Image9,
                new int[][]{
                }
        ));

        palettes.put(50, new ThemePalette(
                DrawableIds.palette50Image1,
                DrawableIds.palette50Image2,
                DrawableIds.palette50Image3,
                DrawableIds.palette50Image4,
                DrawableIds.palette50Image5,
                DrawableIds.palette50Image6,
                DrawableIds.palette50Image7,
                DrawableIds.palette50Image8,
                DrawableIds.palette50Image9,
                new int[][]{
                }
        ));

        palettes.put(51, new ThemePalette(
                DrawableIds.palette51Image1,
                DrawableIds.palette51Image2,
                DrawableIds.palette51Image3,
                DrawableIds.palette51Image4,
                DrawableIds.palette51Image5,
                DrawableIds.palette51Image6,
                DrawableIds.palette51Image7,
                DrawableIds.palette51Image8,
                DrawableIds.palette51Image9,
                new int[][]{
                }
        ));

        // Palette keys skip 52, 53 and 54. Theme 52 exists without a palette, while 53 and 54 are
        // absent from both maps.
        palettes.put(55, new ThemePalette(
                DrawableIds.palette55Image1,
                DrawableIds.palette55Image2,
                DrawableIds.palette55Image3,
                DrawableIds.palette55Image4,
                DrawableIds.palette55Image5,
                DrawableIds.palette55Image6,
                DrawableIds.palette55Image7,
                DrawableIds.palette55Image8,
                DrawableIds.palette55Image9,
                new int[][]{
                }
        ));

        // Keys 56 and 57 are absent from both maps, so palette 58 follows 55 directly, just as
        // theme 58 follows theme 55.
        palettes.put(58, new ThemePalette(
                DrawableIds.palette58Image1,
                DrawableIds.palette58Image2,
                DrawableIds.palette58Image3,
                DrawableIds.palette58Image4,
                DrawableIds.palette58Image5,
                DrawableIds.palette58Image6,
                DrawableIds.palette58Image7,
                DrawableIds.palette58Image8,
                DrawableIds.palette58Image9,
                new int[][]{
                }
        ));

        palettes.put(59, new ThemePalette(
                DrawableIds.palette59Image1,
                DrawableIds.palette59Image2,
                DrawableIds.palette59Image3,
                DrawableIds.palette59Image4,
                DrawableIds.palette59Image5,
                DrawableIds.palette59Image6,
                DrawableIds.palette59Image7,
                DrawableIds.palette59Image8,
                DrawableIds.palette59Image9,
                new int[][]{
                }
        ));

        // Keys 60 and 61 are skipped in both maps. Palettes 62 to 65 form an unbroken run that
        // matches themes 62 to 65.
        palettes.put(62, new ThemePalette(
                DrawableIds.palette62Image1,
                DrawableIds.palette62Image2,
                DrawableIds.palette62Image3,
                DrawableIds.palette62Image4,
                DrawableIds.palette62Image5,
                DrawableIds.palette62Image6,
                DrawableIds.palette62Image7,
                DrawableIds.palette62Image8,
                DrawableIds.palette62Image9,
                new int[][]{
                }
        ));

        palettes.put(63, new ThemePalette(
                DrawableIds.palette63Image1,
                DrawableIds.palette63Image2,
                DrawableIds.palette63Image3,
                DrawableIds.palette63Image4,
                DrawableIds.palette63Image5,
                DrawableIds.palette63Image6,
                DrawableIds.palette63Image7,
                DrawableIds.palette63Image8,
                DrawableIds.palette63Image9,
                new int[][]{
                }
        ));

        palettes.put(64, new ThemePalette(
                DrawableIds.palette64Image1,
                DrawableIds.palette64Image2,
                DrawableIds.palette64Image3,
                DrawableIds.palette64Image4,
                DrawableIds.palette64Image5,
                DrawableIds.palette64Image6,
                DrawableIds.palette64Image7,
                DrawableIds.palette64Image8,
                DrawableIds.palette64Image9,
                new int[][]{
                }
        ));

        palettes.put(65, new ThemePalette(
                DrawableIds.palette65Image1,
                DrawableIds.palette65Image2,
                DrawableIds.palette65Image3,
                DrawableIds.palette65Image4,
                DrawableIds.palette65Image5,
                DrawableIds.palette65Image6,
                DrawableIds.palette65Image7,
                DrawableIds.palette65Image8,
                DrawableIds.palette65Image9,
                new int[][]{
                }
        ));

        // Palettes 68 to 72 match the five themes whose WallpaperRef is built from a name and the
        // literal true. Keys 66 and 67 exist in neither map.
        palettes.put(68, new ThemePalette(
                DrawableIds.palette68Image1,
                DrawableIds.palette68Image2,
                DrawableIds.palette68Image3,
                DrawableIds.palette68Image4,
                DrawableIds.palette68Image5,
                DrawableIds.palette68Image6,
                DrawableIds.palette68Image7,
                DrawableIds.palette68Image8,
                DrawableIds.palette68Image9,
                new int[][]{
                }
        ));

        palettes.put(69, new ThemePalette(
                DrawableIds.palette69Image1,
                DrawableIds.palette69Image2,
                DrawableIds.palette69Image3,
                DrawableIds.palette69Image4,
                DrawableIds.palette69Image5,
                DrawableIds.palette69Image6,
                DrawableIds.palette69Image7,
                DrawableIds.palette69Image8,
                DrawableIds.palette69Image9,
                new int[][]{
                }
        ));

        palettes.put(70, new ThemePalette(
                DrawableIds.palette70Image1,
                DrawableIds.palette70Image2,
                DrawableIds.palette70Image3,
                DrawableIds.palette70Image4,
                DrawableIds.palette70Image5,
                DrawableIds.palette70Image6,
                DrawableIds.palette70Image7,
                DrawableIds.palette70Image8,
                DrawableIds.palette70Image9,
                new int[][]{
                }
        ));

        palettes.put(71, new ThemePalette(
                DrawableIds.palette71Image1,
                DrawableIds.palette71Image2,
                DrawableIds.palette71Image3,
                DrawableIds.palette71Image4,
                DrawableIds.palette71Image5,
                DrawableIds.palette71Image6,
                DrawableIds.palette71Image7,
                DrawableIds.palette71Image8,
                DrawableIds.palette71Image9,
                new int[][]{
                }
        ));

        // Palette 72 is the highest key in either map. The static block fills the palettes before
        // the themes, but getThemes does the joining later, so the order of the two groups of puts
        // does not change the result.
        palettes.put(72, new ThemePalette(
                DrawableIds.palette72Image1,
                DrawableIds.palette72Image2,
                DrawableIds.palette72Image3,
                DrawableIds.palette72Image4,
                DrawableIds.palette72Image5,
                DrawableIds.palette72Image6,
                DrawableIds.palette72Image7,
                DrawableIds.palette72Image8,
                DrawableIds.palette72Image9,
                new int[][]{
                }
        ));


        // Every Theme call passes the same kinds of argument in order: an int equal to its map
        // key, a second int, a display name, a boolean, a font name, a WallpaperRef, an array of
        // decor drawable ids, a preview and a thumbnail drawable id, a Conversation, a
        // WallpaperStyle and a final boolean. Theme 1 is the entry getCurrentTheme looks up when
        // no id has been saved, because 1 is the default passed to getInt.
        themes.put(1, new Theme(1, 99,
                "TikTok Style",
                true, "lobster_two",
                new WallpaperRef("theme_1_wallpaper"),
                new int[]{DrawableIds.theme1Decor1},
                DrawableIds.theme1Preview,
                DrawableIds.theme1Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -1, -16132376,
                        -16132376, -2130689,
                        -1, new int[]{-1934337, -16132376},
                        -1, -16132376
                ), false
        ));


        // WallpaperRef is built four ways in this table: from a string name as here, from a
        // drawable id (theme 3), from a ThemeStrings value plus a drawable id (theme 29), and from
        // a name plus true (theme 68). Conversation comes from standard(), which only themes 2 and
        // 3 use, from alternative(), or from five ints and a boolean.
        themes.put(2, new Theme(2, 100,
                "Lakeside",
                true, "merienda",
                new WallpaperRef("theme_2_wallpaper"),
                new int[]{DrawableIds.theme2Decor1, DrawableIds.theme2Decor2, DrawableIds.theme2Decor3, DrawableIds.theme2Decor4},
                DrawableIds.theme2Preview, DrawableIds.theme2Thumbnail,
                Conversation.standard(),
                new WallpaperStyle(-11221505, -1,
                        -11221505, -11439885,
                        -1, new int[]{-11439885, -11221505},
                        -1, -11221505
                ), false
        ));

        // Theme 3 shares its second int, 12, with theme 20. This value repeats across the table
        // (96 appears for themes 27, 48, 49, 50 and 51), so nothing here treats it as unique.
        themes.put(3, new Theme(3, 12,
                "Waterdrop",
                true, "lexend",
                new WallpaperRef(DrawableIds.theme3Wallpaper),
                new int[]{DrawableIds.theme3Decor1},
                DrawableIds.theme3Preview,
                DrawableIds.theme3Thumbnail,
                Conversation.standard(),
                new WallpaperStyle(
                        -1, -1,
                        -15277067, -10446343,
                        -1, new int[]{-10446343, -15277067},
                        -1, -15277067
                ), false
        ));

        // Theme 4 is the first entry with an explicit Conversation. Its last argument is true, as
        // it is for themes 7, 8 and 16. Every other explicit Conversation in the table passes
        // false.
        themes.put(4, new Theme(4, 101,
                "Sports Car",
                true, "mali",
                new WallpaperRef("theme_4_wallpaper"),
                new int[]{DrawableIds.theme4Decor1, DrawableIds.theme4Decor2, DrawableIds.theme4Decor3},
                DrawableIds.theme4Preview, DrawableIds.theme4Thumbnail,
                new Conversation(-4096, -15605582, -15605582, -15605582, -4096, true),
                new WallpaperStyle(
                        -14068493, -1,
                        -14068493, -15210825,
                        -1, new int[]{-15210825, -14068493},
                        -1, -14068493
                ), false
        ));

        // Themes 5 and 9 are the only entries whose boolean after the name is false; every other
        // theme passes true. The font is either a literal name or ThemeHelper.defaultFont, and
        // apply passes whichever value is stored straight to ThemeHelper.applyFont.
        themes.put(5, new Theme(5, 10,
                "WhatsappStyle",
                false, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme5Wallpaper),
                new int[]{DrawableIds.theme5Decor1},
                DrawableIds.theme5Preview,
                DrawableIds.theme5Thumbnail,
                new Conversation(-15656159, -10061951, -10061951, -15656159, -15656159, false),
                new WallpaperStyle(
                        -16744343, -1,
                        -16734076, -16734076,
                        -1, new int[]{-1, -1},
                        -15656159, -16734076
                ), true
        ));

        // The closing boolean is true for twelve themes: 5, 6, 9, 10, 12, 14, 16, 29, 30, 32, 46
        // and 47. All other entries pass false.
        themes.put(6, new Theme(6, 11,
                "Neon",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme6Wallpaper),
                new int[]{DrawableIds.theme6Decor1},
                DrawableIds.theme6Preview,
                DrawableIds.theme6Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -1, -7855630,
                        -7855630, -15470095,
                        -1, new int[]{-15470095, -7855630},
                        -1, -7855630
                ), true
        ));

        // The int array inside every WallpaperStyle has exactly two elements. They are sometimes
        // identical, as in theme 5's {-1, -1}, so code reading them cannot tell a single value
        // from a pair.
        themes.put(7, new Theme(7, 102,
                "Unicorn",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_7_wallpaper"),
                new int[]{DrawableIds.theme7Decor1},
                DrawableIds.theme7Preview,
                DrawableIds.theme7Thumbnail,
                new Conversation(-1, -1, -1, -16777216, -16777216, true),
                new WallpaperStyle(
                        -1, -1,
                        -443995, -2264338,
                        -1, new int[]{-1733901, -443995},
                        -1, -443995
                ), false
        ));

        // WallpaperStyle takes five ints, a two-element int array and two more ints in every
        // entry. The array often repeats neighbouring ints: here -22550 is also the fourth int,
        // and -34346 is also the final int.
        themes.put(8, new Theme(8, 103,
                "Pink Rose",
                true, "mali",
                new WallpaperRef("theme_8_wallpaper"),
                new int[]{DrawableIds.theme8Decor1},
                DrawableIds.theme8Preview,
                DrawableIds.theme8Thumbnail,
                new Conversation(-1, -1, -1, -56422, -1, true),
                new WallpaperStyle(
                        -9741, -1211695,
                        -1211695, -22550,
                        -1, new int[]{-22550, -34346},
                        -1, -34346
                ), false
        ));

        // Theme 9 lists six decor drawables. Across the table the decor array has between zero
        // elements (themes 29 to 31) and eight (theme 65), so consumers cannot assume a fixed
        // count or a non-empty array.
        themes.put(9, new Theme(9, 10,
                "Light",
                false, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme9Wallpaper),
                new int[]{DrawableIds.theme9Decor1, DrawableIds.theme9Decor2, DrawableIds.theme9Decor3, DrawableIds.theme9Decor4, DrawableIds.theme9Decor5, DrawableIds.theme9Decor6},
                DrawableIds.theme9Preview,
                DrawableIds.theme9Thumbnail,
                new Conversation(-16053227, -9933702, -10066330, -16053227, -1, false),
                new WallpaperStyle(
                        -16053227, -1,
                        -13007111, -986379,
                        -9933702, new int[]{-986379, -986379},
                        -9933702, -13007111
                ), true
        ));

        // Theme 10 reuses theme 9's six decor ids, preview and thumbnail, but has its own
        // wallpaper drawable. Changing theme 9's images therefore also changes what theme 10
        // shows, except for the wallpaper.
        themes.put(10, new Theme(10, 10,
                "Dark",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme10Wallpaper),
                new int[]{DrawableIds.theme9Decor1, DrawableIds.theme9Decor2, DrawableIds.theme9Decor3, DrawableIds.theme9Decor4, DrawableIds.theme9Decor5, DrawableIds.theme9Decor6},
                DrawableIds.theme9Preview,
                DrawableIds.theme9Thumbnail,
                new Conversation(-1, -3354666, -8485741, -16053227, -1, false),
                new WallpaperStyle(
                        -1, -1,
                        -13007111, -1,
                        -16053227, new int[]{-1, -1},
                        -16053227, -13007111
                ), true
        ));

        // Each wallpaper given as a plain string, like this one, follows the pattern
        // theme_<key>_wallpaper for its own map key. This holds for every string-named entry from
        // theme 1 to theme 72.
        themes.put(11, new Theme(11, 104,
                "Golden Rose",
                true, "laila",
                new WallpaperRef("theme_11_wallpaper"),
                new int[]{DrawableIds.theme11Decor1},
                DrawableIds.theme11Preview,
                DrawableIds.theme11Thumbnail,
                new Conversation(-558314, -2388, -2388, -1, -1, false),
                new WallpaperStyle(
                        -558314, -1,
                        -558314, -1068267,
                        -1, new int[]{-1068267, -558314},
                        -1, -558314
                ), false
        ));

        // Theme 12's second int, 9, is also used by themes 68, 70 and 72. alternative() supplies
        // the Conversation for themes 1, 6, 12, 13, 14, 20 and 23, so changing that factory
        // changes all seven at once.
        themes.put(12, new Theme(12, 9,
                "Rose Flowers",
                true, "merienda",
                new WallpaperRef(DrawableIds.theme12Wallpaper),
                new int[]{DrawableIds.theme12Decor1},
                DrawableIds.theme12Preview,
                DrawableIds.theme12Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -1, -1,
                        -510147, -308128,
                        -1, new int[]{-308128, -571051},
                        -1, -571051
                ), true
        ));

        // The map key and the first constructor argument are written out separately in every
        // entry. Each entry in this table keeps the two equal, and a copied entry needs both
        // values changed together.
        themes.put(13, new Theme(13, 999,
                "Love",
                true, "el_messiri",
                new WallpaperRef("theme_13_wallpaper"),
                new int[]{DrawableIds.theme13Decor1, DrawableIds.theme13Decor2, DrawableIds.theme13Decor3},
                DrawableIds.theme13Preview,
                DrawableIds.theme13Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -1, -1,
                        -510147, -1024413,
                        -1, new int[]{-1024413, -705986},
                        -1, -705986
                ), false
        ));

        themes.put(14, new Theme(14, 15,
                "RetroStyle",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme14Wallpaper),
                new int[]{DrawableIds.theme14Decor1, DrawableIds.theme14Decor2},
                DrawableIds.theme14Preview,
                DrawableIds.theme14Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -3448046, -1,
                        -3448046, -290538,
                        -1, new int[]{-290538, -297451},
                        -1, -297451
                ), true
        ));

        themes.put(15, new Theme(15, 105,
                "Pink Unicorn",
                true, "mali",
                new WallpaperRef("theme_15_wallpaper"),
                new int[]{DrawableIds.theme15Decor1, DrawableIds.theme15Decor2, DrawableIds.theme15Decor3},
                DrawableIds.theme15Preview,
                DrawableIds.theme15Thumbnail,
                new Conversation(-1895087, -14739782, -14739782, -1, -1, false),
                new WallpaperStyle(
                        -242299, -1,
                        -242299, -4439319,
                        -1, new int[]{-4439319, -242299},
                        -1, -242299
                ), false
        ));

        // Theme 16 is the last entry whose explicit Conversation ends in true, and the only one
        // that uses the font "satisfy".
        themes.put(16, new Theme(16, 11,
                "Music Note",
                true, "satisfy",
                new WallpaperRef(DrawableIds.theme16Wallpaper),
                new int[]{DrawableIds.theme16Decor1},
                DrawableIds.theme16Preview,
                DrawableIds.theme16Thumbnail,
                new Conversation(-3275, -44939, -44939, -1, -1, true),
                new WallpaperStyle(
                        -1, -1,
                        -44939, -1268443,
                        -1, new int[]{-1268443, -44939},
                        -1, -44939
                ), true
        ));

        themes.put(17, new Theme(17, 106,
                "Daisy Pink",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_17_wallpaper"),
                new int[]{DrawableIds.theme17Decor1},
                DrawableIds.theme17Preview,
                DrawableIds.theme17Thumbnail,
                new Conversation(-11795620, -1034334, -1034334, -14823, -1, false),
                new WallpaperStyle(
                        -7589216, -1,
                        -1034334, -7589216,
                        -1, new int[]{-7589216, -1034334},
                        -1, -1034334
                ), false
        ));

        themes.put(18, new Theme(18, 14,
                "Daisy Light",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme18Wallpaper),
                new int[]{DrawableIds.theme18Decor1},
                DrawableIds.theme18Preview,
                DrawableIds.theme18Thumbnail,
                new Conversation(-15640344, -16768151, -16768151, -800235, -15640344, false),
                new WallpaperStyle(
                        -15640344, -347377,
                        -800235, -15640344,
                        -1, new int[]{-1, -1},
                        -15640344, -800235
                ), false
        ));

        // In themes 19, 22, 49 and 51, the first four WallpaperStyle ints all hold one value, so
        // within each of these entries those four positions cannot be told apart.
        themes.put(19, new Theme(19, 1000,
                "Rainy",
                true, "josefinsans",
                new WallpaperRef("theme_19_wallpaper"),
                new int[]{DrawableIds.theme19Decor1},
                DrawableIds.theme19Preview,
                DrawableIds.theme19Thumbnail,
                new Conversation(-12715525, -1, -1, -16777216, -16505776, false),
                new WallpaperStyle(
                        -12715525, -12715525,
                        -12715525, -12715525,
                        -1, new int[]{-1, -1},
                        -16777216, -12715525
                ), false
        ));

        themes.put(20, new Theme(20, 12,
                "Waterdrop 2",
                true, "josefinsans",
                new WallpaperRef(DrawableIds.theme20Wallpaper),
                new int[]{DrawableIds.theme20Decor1},
                DrawableIds.theme20Preview,
                DrawableIds.theme20Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -13500929, -1,
                        -11311873, -15743765,
                        -1, new int[]{-15743765, -11311873},
                        -1, -11311873
                ), false
        ));

        // Theme 21 passes five decor ids. Its preview and thumbnail share one source line, but
        // they remain two separate arguments in the usual order.
        themes.put(21, new Theme(21, 107,
                "Donuts",
                true, "mali",
                new WallpaperRef("theme_21_wallpaper"),
                new int[]{DrawableIds.theme21Decor1, DrawableIds.theme21Decor2, DrawableIds.theme21Decor3, DrawableIds.theme21Decor4, DrawableIds.theme21Decor5},
                DrawableIds.theme21Preview, DrawableIds.theme21Thumbnail,
                new Conversation(-509860, -14612215, -14612215, -509860, -1, false),
                new WallpaperStyle(
                        -509860, -1,
                        -509860, -157141,
                        -1, new int[]{-157141, -509860},
                        -1, -509860
                ), false
        ));

        themes.put(22, new Theme(22, 108,
                "Snowy Cat",
                true, "mali",
                new WallpaperRef("theme_22_wallpaper"),
                new int[]{DrawableIds.theme22Decor1},
                DrawableIds.theme22Preview,
                DrawableIds.theme22Thumbnail,
                new Conversation(-12727045, -1, -1, -16644340, -1, false),
                new WallpaperStyle(
                        -12727045, -12727045,
                        -12727045, -12727045,
                        -1, new int[]{-12727045, -12727045},
                        -1, -12727045
                ), false
        ));

        themes.put(23, new Theme(23, 1001,
                "Pinky Cat",
                true, "mali",
                new WallpaperRef("theme_23_wallpaper"),
                new int[]{DrawableIds.theme23Decor1, DrawableIds.theme23Decor2, DrawableIds.theme23Decor3},
                DrawableIds.theme23Preview, DrawableIds.theme23Thumbnail,
                Conversation.alternative(),
                new WallpaperStyle(
                        -1, -1,
                        -1488284, -14043676,
                        -1, new int[]{-14043676, -1488284},
                        -1, -1488284
                ), false
        ));

        // Theme 24's second int, 9999, occurs only here. The large values for themes 13, 19, 23,
        // 24 and 35 to 45 are ordinary ints like the small ones.
        themes.put(24, new Theme(24, 9999,
                "Orange Cat",
                true, "mali",
                new WallpaperRef("theme_24_wallpaper"),
                new int[]{DrawableIds.theme24Decor1},
                DrawableIds.theme24Preview,
                DrawableIds.theme24Thumbnail,
                new Conversation(-48809, -14349310, -14349310, -12047608, -1, false),
                new WallpaperStyle(
                        -2606064, -1,
                        -2606064, -354282,
                        -1, new int[]{-354282, -2606064},
                        -1, -2606064
                ), false
        ));

        // Theme 25 builds its WallpaperRef from a drawable id rather than a name. It keeps a
        // four-element decor array, which shows the two choices do not depend on each other.
        themes.put(25, new Theme(25, 95,
                "Candies",
                true, "mali",
                new WallpaperRef(DrawableIds.theme25Wallpaper),
                new int[]{DrawableIds.theme25Decor1, DrawableIds.theme25Decor2, DrawableIds.theme25Decor3, DrawableIds.theme25Decor4},
                DrawableIds.theme25Preview, DrawableIds.theme25Thumbnail,
                new Conversation(-12505353, -1174429, -1174429, -1, -1, false),
                new WallpaperStyle(
                        -1, -1,
                        -11775, -1174429,
                        -1, new int[]{-1174429, -11775},
                        -1, -11775
                ), false
        ));

        themes.put(26, new Theme(26, 97,
                "Summer",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_26_wallpaper"),
                new int[]{DrawableIds.theme26Decor1, DrawableIds.theme26Decor2, DrawableIds.theme26Decor3},
                DrawableIds.theme26Preview, DrawableIds.theme26Thumbnail,
                new Conversation(-16755016, -16747314, -16747314, -16755016, -15492102, false),
                new WallpaperStyle(
                        -16755016, -1,
                        -15492102, -16755016,
                        -1, new int[]{-16755016, -15492102},
                        -1, -15492102
                ), false
        ));

        themes.put(27, new Theme(27, 96,
                "Black Diamond",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(DrawableIds.theme27Wallpaper),
                new int[]{DrawableIds.theme27Decor1},
                DrawableIds.theme27Preview,
                DrawableIds.theme27Thumbnail,
                new Conversation(-15796, -1848397, -1848397, -1, -1, false),
                new WallpaperStyle(
                        -941260, -1,
                        -941260, -1598124,
                        -1, new int[]{-1598124, -941260},
                        -1, -941260
                ), false
        ));

        themes.put(28, new Theme(28, 98,
                "Lover",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_28_wallpaper"),
                new int[]{DrawableIds.theme28Decor1},
                DrawableIds.theme28Preview,
                DrawableIds.theme28Thumbnail,
                new Conversation(-458959, -1, -1, -16777216, -1, false),
                new WallpaperStyle(
                        -873676, -1,
                        -873676, -8898546,
                        -1, new int[]{-8898546, -873676},
                        -1, -873676
                ), false
        ));
        // Theme 29 is the first entry whose WallpaperRef combines a ThemeStrings value with a
        // drawable id; themes 30 to 33, 46 and 47 do the same. Themes 29, 30 and 31 pass an empty
        // decor array and are also the only themes whose palette table has rows, which getThemes
        // attaches.
        themes.put(29, new Theme(29, 5,
                "Space Man",
                true, ThemeHelper.defaultFont,
                new WallpaperRef(ThemeStrings.theme29LiveWallpaper, DrawableIds.theme29Wallpaper),
                new int[]{},
                DrawableIds.theme29Preview,
                DrawableIds.theme29Thumbnail,
                new Conversation(-12908, -4641, -4641, -1, -1, false),
                new WallpaperStyle(
                        -186995, -1,
                        -186995, -186995,
                        -1, new int[]{-186995, -40074},
                        -1, -40074
                ), true
        ));


        // Theme 30 has the smallest second int in the table, 4. Like theme 29, its decor array is
        // empty, and its closing boolean is true.
        themes.put(30, new Theme(30, 4,
                "Sea & Moonlight",
                true, "cinzel",
                new WallpaperRef(ThemeStrings.theme30LiveWallpaper, DrawableIds.theme30Wallpaper),
                new int[]{},
                DrawableIds.theme30Preview,
                DrawableIds.theme30Thumbnail,
                new Conversation(-10947073, -4641, -4641, -13962008, -1, false),
                new WallpaperStyle(
                        -16754, -1,
                        -486840, -186995,
                        -1, new int[]{-186995, -40074},
                        -1, -40074
                ), true
        ));

        // Theme 31 uses the same WallpaperRef form as themes 29 and 30, but its closing boolean is
        // false. The wallpaper form and that boolean are therefore set independently.
        themes.put(31, new Theme(31, 13,
                "Future Machine",
                true, "prozalibre",
                new WallpaperRef(ThemeStrings.theme31LiveWallpaper, DrawableIds.theme31Wallpaper),
                new int[]{},
                DrawableIds.theme31Preview,
                DrawableIds.theme31Thumbnail,
                new Conversation(-4631, -53063, -53063, -1, -1, false),
                new WallpaperStyle(
                        -12949761, -1,
                        -12949761, -186995,
                        -1, new int[]{-186995, -40074},
                        -1, -40074
                ), false
        ));

        // Theme 32 uses the ThemeStrings form and still passes one decor id, so an empty decor
        // array is not tied to that form. Its WallpaperStyle array {-186995, -40074} is the same
        // as in themes 29 to 31.
        themes.put(32, new Theme(32, 8,
                "Live Rose",
                true, "prozalibre",
                new WallpaperRef(ThemeStrings.theme32LiveWallpaper, DrawableIds.theme32Wallpaper),
                new int[]{DrawableIds.theme32Decor1},
                DrawableIds.theme32Preview,
                DrawableIds.theme32Thumbnail,
                new Conversation(-1, -1, -1, -2490007, -1, false),
                new WallpaperStyle(
                        -1, -1506204,
                        -2490007, -186995,
                        -1, new int[]{-186995, -40074},
                        -1, -40074
                ), true
        ));
        // Theme 33 is the last theme in the ThemeStrings group before 46 and 47. It has a palette
        // and three decor ids.
        themes.put(33, new Theme(33, 19,
                "Halloween 1",
                true, "chelsea",
                new WallpaperRef(ThemeStrings.theme33LiveWallpaper, DrawableIds.theme33Wallpaper),
                new int[]{DrawableIds.theme33Decor1, DrawableIds.theme33Decor2, DrawableIds.theme33Decor3},
                DrawableIds.theme33Preview,
                DrawableIds.theme33Thumbnail,
                new Conversation(-38868, -2531, -2531, -1, -1, false),
                new WallpaperStyle(
                        -2531, -1,
                        -37843, -37843,
                        -1, new int[]{-37843, -37843},
                        -1, -37843
                ), false
        ));


        // Theme 34 switches back to a plain drawable WallpaperRef and gets no palette. From here
        // through theme 45, getThemes attaches nothing.
        themes.put(34, new Theme(34, 20,
                "Halloween 2",
                true, "chelsea",
                new WallpaperRef(DrawableIds.theme34Wallpaper),
                new int[]{DrawableIds.theme34Decor1},
                DrawableIds.theme34Preview,
                DrawableIds.theme34Thumbnail,
                new Conversation(-1, -2531, -2531, -1, -16777216, false),
                new WallpaperStyle(
                        -2531, -1,
                        -37843, -7712000,
                        -1, new int[]{-7712000, -7712000},
                        -1, -7712000
                ), false
        ));

        // Theme 35's second int is 99999. Themes 36 to 45 continue from 100000 to 100009, one step
        // per theme.
        themes.put(35, new Theme(35, 99999,
                "iOS 16",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_35_wallpaper"),
                new int[]{DrawableIds.theme35Decor1},
                DrawableIds.theme35Preview,
                DrawableIds.theme35Thumbnail,
                new Conversation(-16777216, -10395295, -10395295, -16777216, -1, false),
                new WallpaperStyle(
                        -16744971, -1,
                        -16744971, -6710887,
                        -1, new int[]{-5066062, -5066062},
                        -1, -16744971
                ), false
        ));

        // Theme 36 passes one value for the first four Conversation ints and a different one for
        // the fifth.
        themes.put(36, new Theme(36, 100000,
                "Android 13",
                true, ThemeHelper.defaultFont,
                new WallpaperRef("theme_36_wallpaper"),
                new int[]{DrawableIds.theme36Decor1},
                DrawableIds.theme36Preview,
                DrawableIds.theme36Thumbnail,
                new Conversation(-16777216, -16777216, -16777216, -16777216, -1, false),
                new WallpaperStyle(
                        -15043607, -1,
                        -15043607, -14632122,
                        -1, new int[]{-16230303, -16230303},
                        -1, -15043607
                ), false
        ));

        // Theme 37 repeats theme 28's Conversation and WallpaperStyle arguments exactly. It
        // differs in font, wallpaper name, images and second int.
        themes.put(37, new Theme(37, 100001,
                "Beloved",
                true, "el_messiri",
                new WallpaperRef("theme_37_wallpaper"),
                new int[]{DrawableIds.theme37Decor1},
                DrawableIds.theme37Preview,
                DrawableIds.theme37Thumbnail,
                new Conversation(-458959, -1, -1, -16777216, -1, false),
                new WallpaperStyle(
                        -873676, -1,
                        -873676, -8898546,
                        -1, new int[]{-8898546, -873676},
                        -1, -873676
                ), false
        ));

        themes.put(38, new Theme(38, 100002,
                "Heart Sky",
                true, "lobster_two",
                new WallpaperRef("theme_38_wallpaper"),
                new int[]{DrawableIds.theme38Decor1},
                DrawableIds.theme38Preview,
                DrawableIds.theme38Thumbnail,
                new Conversation(-14983205, -15827732, -15827732, -1, -14983205, false),
                new WallpaperStyle(
                        -14983205, -12417537,
                        -14983205, -15827732,
                        -1, new int[]{-15827732, -14983205},
                        -1, -14983205
                ), false
        ));

        themes.put(39, new Theme(39, 100003,
                "Colorful Heart",
                true, "lobster_two",
                new WallpaperRef("theme_39_wallpaper"),
                new int[]{DrawableIds.theme39Decor1, DrawableIds.theme39Decor2, DrawableIds.theme39Decor3},
                DrawableIds.theme39Preview,
                DrawableIds.theme39Thumbnail,
                new Conversation(-143103, -2144512, -2144512, -16777216, -1, false),
                new WallpaperStyle(
                        -2144512, -1,
                        -2144512, -143359,
                        -1, new int[]{-143359, -2144512},
                        -1, -2144512
                ), false
        ));

        themes.put(40, new Theme(40, 100004,
                "Diamond Heart",
                true, "el_messiri",
                new WallpaperRef("theme_40_wallpaper"),
                new int[]{DrawableIds.theme40Decor1},
                DrawableIds.theme40Preview,
                DrawableIds.theme40Thumbnail,
                new Conversation(-4249, -216257, -216257, -1, -1, false),
                new WallpaperStyle(
                        -22730, -1,
                        -22730, -774063,
                        -1, new int[]{-774063, -22730},
                        -1, -22730
                ), false
        ));

        themes.put(41, new Theme(41, 100005,
                "Starry Sky",
                true, "el_messiri",
                new WallpaperRef("theme_41_wallpaper"),
                new int[]{DrawableIds.theme41Decor1, DrawableIds.theme41Decor2, DrawableIds.theme41Decor3, DrawableIds.theme41Decor4},
                DrawableIds.theme41Preview,
                DrawableIds.theme41Thumbnail,
                new Conversation(-1144200, -10493953, -10493953, -1, -1, false),
                new WallpaperStyle(
                        -1144200, -1,
                        -1144200, -7712513,
                        -1, new int[]{-7712513, -1144200},
                        -1, -1144200
                ), false
        ));

        themes.put(42, new Theme(42, 100006,
                "Pink Diamond",
                true, "mali",
                new WallpaperRef("theme_42_wallpaper"),
                new int[]{DrawableIds.theme42Decor1},
                DrawableIds.theme42Preview,
                DrawableIds.theme42Thumbnail,
                new Conversation(-1, -7798735, -7798735, -1, -1, false),
                new WallpaperStyle(
                        -1, -1,
                        -2617770, -1236096,
                        -1, new int[]{-1236096, -2617770},
                        -1, -2617770
                ), false
        ));

        themes.put(43, new Theme(43, 100007,
                "Plant",
                true, "mali",
                new WallpaperRef("theme_43_wallpaper"),
                new int[]{DrawableIds.theme43Decor1},
                DrawableIds.theme43Preview,
                DrawableIds.theme43Thumbnail,
                new Conversation(-15287500, -5254732, -5254732, -1, -1, false),
                new WallpaperStyle(
                        -15287500, -1,
                        -15287500, -16099568,
                        -1, new int[]{-16099568, -15287500},
                        -1, -15287500
                ), false
        ));

        themes.put(44, new Theme(44, 100008,
                "Spring",
                true, "mali",
                new WallpaperRef("theme_44_wallpaper"),
                new int[]{DrawableIds.theme44Decor1},
                DrawableIds.theme44Preview,
                DrawableIds.theme44Thumbnail,
                new Conversation(-15539379, -1966300, -1966300, -1, -1, false),
                new WallpaperStyle(
                        -15539379, -1,
                        -8142843, -11627518,
                        -1, new int[]{-11627518, -8142843},
                        -1, -8142843
                ), false
        ));

        themes.put(45, new Theme(45, 100009,
                "Magical Forest",
                true, "mali",
                new WallpaperRef("theme_45_wallpaper"),
                new int[]{DrawableIds.theme45Decor1},
                DrawableIds.theme45Preview,
                DrawableIds.theme45Thumbnail,
                new Conversation(-146737, -15812890, -15812890, -1, -1, false),
                new WallpaperStyle(
                        -15812890, -1,
                        -15812890, -8575015,
                        -1, new int[]{-8575015, -15812890},
                        -1, -15812890
                ), false
        ));


        // Theme 46 uses the ThemeStrings WallpaperRef form, ends with true and has a palette. Its
        // WallpaperStyle repeats -37843 in the third and fourth ints, both array slots and the
        // final int.
        themes.put(46, new Theme(46, 7,
                "Sakura",
                true, "merienda",
                new WallpaperRef(ThemeStrings.theme46LiveWallpaper, DrawableIds.theme46Wallpaper),
                new int[]{DrawableIds.theme46Decor1},
                DrawableIds.theme46Preview,
                DrawableIds.theme46Thumbnail,
                new Conversation(-1, -2531, -2531, -16742423, -1, false),
                new WallpaperStyle(
                        -1, -1,
                        -37843, -37843,
                        -1, new int[]{-37843, -37843},
                        -1, -37843
                ), true
        ));


        // Theme 47 shares theme 46's WallpaperStyle arguments exactly, and both have palettes with
        // empty tables.
        themes.put(47, new Theme(47, 8,
                "Beach",
                true, "merienda",
                new WallpaperRef(ThemeStrings.theme47LiveWallpaper, DrawableIds.theme47Wallpaper),
                new int[]{DrawableIds.theme47Decor1, DrawableIds.theme47Decor2},
                DrawableIds.theme47Preview,
                DrawableIds.theme47Thumbnail,
                new Conversation(-46753, -1864, -1864, -15657694, -1, false),
                new WallpaperStyle(
                        -1, -1,
                        -37843, -37843,
                        -1, new int[]{-37843, -37843},
                        -1, -37843
                ), true
        ));


        // Theme 48's second int, 96, is the same as for themes 27, 49, 50 and 51. Extra blank
        // lines inside this call do not affect the arguments.
        themes.put(48,
                new Theme(48, 96,
                        "Neon Love",
                        true, "merienda",
                        new WallpaperRef("theme_48_wallpaper"),
                        new int[]{DrawableIds.theme48Decor1, DrawableIds.theme48Decor2},
                        DrawableIds.theme48Preview,
                        DrawableIds.theme48Thumbnail,
                        new Conversation(-56895, -1508144, -1508144, -1774849, -10509, false),
                        new WallpaperStyle(
                                -56895, -1382657,
                                -56895, -37843,
                                -1, new int[]{-37843, -37843},
                                -1, -37843

                        ), false


                ));

        // Theme 49 has no palette, so getThemes leaves its palette field as the constructor set
        // it. Its Conversation passes -16777216 for the first three ints.
        themes.put(49,
                new Theme(49, 96,
                        "Romatic Lover",
                        true, "mali",
                        new WallpaperRef("theme_49_wallpaper"),
                        new int[]{DrawableIds.theme49Decor1, DrawableIds.theme49Decor2},
                        DrawableIds.theme49Preview,
                        DrawableIds.theme49Thumbnail,
                        new Conversation(-16777216, -16777216, -16777216, -1, -1, false),
                        new WallpaperStyle(
                                -16777216, -16777216,
                                -16777216, -16777216,
                                -1, new int[]{-16777216, -16777216},
                                -1, -16777216
                        ), false


                ));

        themes.put(50,
                new Theme(50, 96,
                        "Cuddly Clouds",
                        true, "laila",
                        new WallpaperRef("theme_50_wallpaper"),
                        new int[]{DrawableIds.theme50Decor1, DrawableIds.theme50Decor2},
                        DrawableIds.theme50Preview,
                        DrawableIds.theme50Thumbnail,
                        new Conversation(-16777216, -2026179, -2026179, -1, -1, false),
                        new WallpaperStyle(
                                -16777216, -1,
                                -2026179, -16777216,
                                -1, new int[]{-16777216, -16777216},
                                -1, -16777216


                        ), false


                ));


        // Theme 51 has a palette with an empty table. Its WallpaperStyle uses -13026 everywhere
        // except the fifth and seventh ints.
        themes.put(51,
                new Theme(51, 96,
                        "Misty Bridge",
                        true, "lexend",
                        new WallpaperRef("theme_51_wallpaper"),
                        new int[]{DrawableIds.theme51Decor1},
                        DrawableIds.theme51Preview,
                        DrawableIds.theme51Thumbnail,
                        new Conversation(-13026, -1, -1, -13026, -14678268, false),
                        new WallpaperStyle(
                                -13026, -13026,
                                -13026, -13026,
                                -1, new int[]{-13026, -13026},
                                -1, -13026
                        ), false


                ));


        // Theme 52 is the last theme without a palette. After it the keys jump to 55, and every
        // later theme has one.
        themes.put(52,
                new Theme(52, 97,
                        "Colorful Night",
                        true, "merienda",
                        new WallpaperRef("theme_52_wallpaper"),
                        new int[]{DrawableIds.theme52Decor1, DrawableIds.theme52Decor2, DrawableIds.theme52Decor3},
                        DrawableIds.theme52Preview,
                        DrawableIds.theme52Thumbnail,
                        new Conversation(-41378, -1, -1, -1, -41378, false),
                        new WallpaperStyle(
                                -41378, -1,
                                -41378, -41378,
                                -1, new int[]{-41378, -41378},
                                -1, -41378
                        ), false


                ));

        // From theme 55 through 72, every WallpaperStyle ends with theme 1's fourth int -2130689,
        // array {-1934337, -16132376} and final int -16132376. The fifth int is -1 in all of them.
        themes.put(55,
                new Theme(55, 104,
                        "Green Neon",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_55_wallpaper"),
                        new int[]{DrawableIds.theme55Decor1},
                        DrawableIds.theme55Preview,
                        DrawableIds.theme55Thumbnail,
                        new Conversation(-16254177, -1, -1, -1, -16254177, false),
                        new WallpaperStyle(
                                -16254177, -16254177,
                                -16254177, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));

        // Theme 58 repeats -16711681 for the first three WallpaperStyle ints, and its Conversation
        // alternates between -16711681 and -345576.
        themes.put(58,
                new Theme(58, 107,
                        "Halloween 3",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_58_wallpaper"),
                        new int[]{DrawableIds.theme58Decor1},
                        DrawableIds.theme58Preview,
                        DrawableIds.theme58Thumbnail,
                        new Conversation(-16711681, -345576, -345576, -16711681, -345576, false),
                        new WallpaperStyle(
                                -16711681, -16711681,
                                -16711681, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false


                ));

        // Theme 59's second int, 108, is the same as theme 22's. Its first three WallpaperStyle
        // ints all hold -642696.
        themes.put(59,
                new Theme(59, 108,
                        "Neon Car",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_59_wallpaper"),
                        new int[]{DrawableIds.theme59Decor1, DrawableIds.theme59Decor2, DrawableIds.theme59Decor3},
                        DrawableIds.theme59Preview,
                        DrawableIds.theme59Thumbnail,
                        new Conversation(-642696, -1, -1, -13962008, -642696, false),
                        new WallpaperStyle(
                                -642696, -642696,
                                -642696, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));

        // Theme 62 passes four decor ids and a Conversation whose five ints after the first are
        // all -1.
        themes.put(62,
                new Theme(62, 101,
                        "Rock Style",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_62_wallpaper"),
                        new int[]{DrawableIds.theme62Decor1, DrawableIds.theme62Decor2, DrawableIds.theme62Decor3, DrawableIds.theme62Decor4},
                        DrawableIds.theme62Preview,
                        DrawableIds.theme62Thumbnail,
                        new Conversation(-49824, -1, -1, -1, -1, false),
                        new WallpaperStyle(
                                -49824, -1,
                                -49824, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false


                ));

        // Theme 63 is the only entry from 55 to 72 whose seventh WallpaperStyle int is not -1: it
        // passes -16777216. It also lists seven decor ids.
        themes.put(63,
                new Theme(63, 102,
                        "Lunar Eclipse",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_63_wallpaper"),
                        new int[]{DrawableIds.theme63Decor1, DrawableIds.theme63Decor2, DrawableIds.theme63Decor3, DrawableIds.theme63Decor4, DrawableIds.theme63Decor5, DrawableIds.theme63Decor6, DrawableIds.theme63Decor7},
                        DrawableIds.theme63Preview,
                        DrawableIds.theme63Thumbnail,
                        new Conversation(-1, -1, -1, -1, -16777216, false),
                        new WallpaperStyle(
                                -49824, -1,
                                -16777216, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -16777216, -16132376
                        ), false


                ));

        // Theme 64's Conversation and WallpaperStyle both start from -2223268. Its second and
        // third Conversation ints are equal, as in theme 65.
        themes.put(64,
                new Theme(64, 103,
                        "Cute Style",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_64_wallpaper"),
                        new int[]{DrawableIds.theme64Decor1, DrawableIds.theme64Decor2, DrawableIds.theme64Decor3},
                        DrawableIds.theme64Preview,
                        DrawableIds.theme64Thumbnail,
                        new Conversation(-2223268, -15333111, -15333111, -1, -1, false),
                        new WallpaperStyle(
                                -2223268, -2223268,
                                -2223268, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));

        // Theme 65 has the longest decor array in the table, with eight ids. Its second int, 104,
        // is shared with themes 11 and 55.
        themes.put(65,
                new Theme(65, 104,
                        "Anime Girl",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_65_wallpaper"),
                        new int[]{DrawableIds.theme65Decor1, DrawableIds.theme65Decor2, DrawableIds.theme65Decor3, DrawableIds.theme65Decor4, DrawableIds.theme65Decor5, DrawableIds.theme65Decor6, DrawableIds.theme65Decor7, DrawableIds.theme65Decor8},
                        DrawableIds.theme65Preview,
                        DrawableIds.theme65Thumbnail,
                        new Conversation(-651422, -15333111, -15333111, -1, -1, false),
                        new WallpaperStyle(
                                -651422, -651422,
                                -651422, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false

                ));

        // Theme 68 is the first of five entries (68 to 72) whose WallpaperRef is built from a name
        // and the literal true instead of a name alone.
        themes.put(68,
                new Theme(68, 9,
                        "Blossom Sands",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_68_wallpaper", true),
                        new int[]{DrawableIds.theme68Decor1},
                        DrawableIds.theme68Preview,
                        DrawableIds.theme68Thumbnail,
                        new Conversation(-16757151, -3847335, -3847335, -1, -1, false),
                        new WallpaperStyle(
                                -16757151, -16757151,
                                -16757151, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));

        // Theme 69's second int, 99, is the same as for themes 1 and 71, and its Conversation uses
        // -13901062 three times.
        themes.put(69,
                new Theme(69, 99,
                        "Crystal Rain",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_69_wallpaper", true),
                        new int[]{DrawableIds.theme69Decor1},
                        DrawableIds.theme69Preview,
                        DrawableIds.theme69Thumbnail,
                        new Conversation(-742885, -13901062, -13901062, -13901062, -734949, false),
                        new WallpaperStyle(
                                -742885, -1,
                                -742885, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false

                ));


        // Theme 70's second WallpaperStyle int, -10742016, appears nowhere else in the table.
        themes.put(70,
                new Theme(70, 9,
                        "Galaxy Glow",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_70_wallpaper", true),
                        new int[]{DrawableIds.theme70Decor1},
                        DrawableIds.theme70Preview,
                        DrawableIds.theme70Thumbnail,
                        new Conversation(-1, -1000663, -1000663, -1, -1, false),
                        new WallpaperStyle(
                                -1, -10742016,
                                -1000663, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));


        // Theme 71 passes -1 for the first two WallpaperStyle ints and -8786098 for the third,
        // which is also its second and third Conversation int.
        themes.put(71,
                new Theme(71, 99,
                        "Eternal Forest",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_71_wallpaper", true),
                        new int[]{DrawableIds.theme71Decor1},
                        DrawableIds.theme71Preview,
                        DrawableIds.theme71Thumbnail,
                        new Conversation(-1, -8786098, -8786098, -1, -1, false),
                        new WallpaperStyle(
                                -1, -1,
                                -8786098, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));


        // Theme 72 is the highest key in the catalogue and the last put in the static block. It
        // has three decor ids and a palette.
        themes.put(72,
                new Theme(72, 9,
                        "Lovers' Shore",
                        true, ThemeHelper.defaultFont,
                        new WallpaperRef("theme_72_wallpaper", true),
                        new int[]{DrawableIds.theme72Decor1, DrawableIds.theme72Decor2, DrawableIds.theme72Decor3},
                        DrawableIds.theme72Preview,
                        DrawableIds.theme72Thumbnail,
                        new Conversation(-1, -15148039, -15148039, -1, -1, false),
                        new WallpaperStyle(
                                -1, -1,
                                -15148039, -2130689,
                                -1, new int[]{-1934337, -16132376},
                                -1, -16132376
                        ), false
                ));


    }

    /**
     * Saves the theme's id, applies its font and, for ids that are in the catalogue, stores a mode
     * setting. The dark or light choice comes from the catalogue entry for that id, not from the
     * argument. A Theme object built elsewhere with a known id therefore takes its mode from the
     * registered entry. For an unknown id the preference and font are still written, and the mode
     * setting is left as it was.
     */
    public static void apply(Theme theme) {
        // Written before the font call and the lookup, so the new id stays saved even if a later
        // step throws. getCurrentTheme reads this same key, and the two strings must match for the
        // saved choice to be found.
        AppPrefs.getInstance().putInt("PREF_KEY_THEME_INDEX", theme.id);
        // Passes the stored string exactly as given, either a literal such as "mali" or
        // ThemeHelper.defaultFont.
        ThemeHelper.applyFont(theme.font);
        // Because of this guard, the get below never returns null for an absent key.
        // requireNonNull would only fail if a null value were stored under the id, and the static
        // block stores none.
        if (themes.containsKey(theme.id)) {
            // The setting's key is the string resource StringIds.themeMode, read through the app
            // context. Its value is the literal "dark" or "light", chosen from the isDark flag of
            // the catalogue entry.
            AppSettings.INSTANCE.setProperty(AppPrefs.getContext(), AppPrefs.getContext().getString(StringIds.themeMode),
                    Objects.requireNonNull(themes.get(theme.id)).isDark ? "dark" : "light");
        }
    }

    /**
     * Assigns each matching ThemePalette object onto its theme on every call, so all callers share
     * the same palette instances. Repeating the loop is harmless because each assignment writes
     * the same object again. Themes only get their palette through this method; reading the field
     * directly, as apply does, gives entries with no palette attached here.
     */
    public static HashMap<Integer, Theme> getThemes() {
        // Entries without a palette key are skipped, which leaves their palette field unchanged.
        for (Map.Entry<Integer, Theme> entry : themes.entrySet()) {
            if (palettes.containsKey(entry.getKey()))
                entry.getValue().palette = palettes.get(entry.getKey());
        }
        // No copy is made: callers receive the static map itself, including any changes made to
        // it.
        return themes;
    }

    /**
     * Goes through getThemes rather than the field, so palettes are attached before the lookup.
     * The id comes from PREF_KEY_THEME_INDEX with 1 as the default. With nothing saved, theme 1 is
     * returned. A saved id with no entry, such as 53, makes get return null, and that null is what
     * resolve receives.
     */
    public static Theme getCurrentTheme() {
        Theme theme = getThemes().get(AppPrefs.getInstance().getInt("PREF_KEY_THEME_INDEX", 1));
        // The catalogue entry is handed to ThemeResolver.INSTANCE.resolve, and that call's return
        // value is returned unchanged.
        return ThemeResolver.INSTANCE.resolve(theme);
    }

    /**
     * Calls getCurrentTheme, so each call reads the preference, rejoins the palettes and runs the
     * resolver again. It then asks the resolved theme's WallpaperRef for a Bitmap, and this method
     * caches nothing.
     */
    public static Bitmap getCurrentWallpaper() {
        return getCurrentTheme().wallpaper.getBitmap();
    }

}
