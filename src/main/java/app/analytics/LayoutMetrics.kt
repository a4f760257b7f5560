package app.analytics

/** The main screen's measured bar heights: the top (status bar or drawer header) and the toolbar below it. */
object LayoutMetrics {
    var topHeight = 0
    var bottomHeight = 0
}
