package app.colors

/** A set of colours for one conversation or folder: main, dark, light and accent. */
class ColorPalette(
    var color: Int = 0,
    var colorDark: Int = 0,
    var colorLight: Int = 0,
    var colorAccent: Int = 0
)
