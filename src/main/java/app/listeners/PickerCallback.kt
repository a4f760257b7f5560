/*
 * Lets the attach panel's pickers report back to one session; isSelected lets a list show which
 * uris are already picked.
 */
package app.listeners

import android.net.Uri

/** What the attach panel's pickers report: items picked or tapped, and a tap on the camera cell. */
interface PickerCallback {
    fun onMediaPicked(uri: Uri, mimeType: String)

    /** A tap on an item of a list: it picks the item, or unpicks it when it is picked already. */
    fun onMediaClicked(uri: Uri, mimeType: String)

    fun isSelected(uri: Uri): Boolean

    fun onCameraClicked()
}
