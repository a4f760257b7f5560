package app.callbacks

import android.net.Uri

/** Gets the uri the user entered. */
fun interface UriListener {
    fun onUriEntered(uri: Uri)
}
