package app.media

import app.database.Message2

/** A media message in a grid, and whether it is selected. */
class MediaItem(val message: Message2) {
    var isSelected = false
}
