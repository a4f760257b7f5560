/*
 * Wraps a media message with a mutable flag for grid selection.
 */
package app.media

import app.database.Message

/** A media message in a grid, and whether it is selected. */
class MediaItem(val message: Message) {
    var isSelected = false
}
