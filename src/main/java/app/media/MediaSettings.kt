/*
 * Sorts mime types into kinds by prefix for picking, sharing and notifications. Every check is a
 * case-sensitive startsWith or equality test, so a type such as IMAGE/PNG matches none of them.
 */
package app.media

/** What kind of media a mime type names. */
object MediaSettings {
    /** The type of a picked item whose own type is unknown. */
    val defaultCaption = "image/jpeg"

    fun isImage(mimeType: String): Boolean = mimeType.startsWith("image/")

    fun isAudio(mimeType: String): Boolean = mimeType.startsWith("audio/")

    /**
     * Both application/ and text/ count, so text/plain is a document and also passes isExcluded.
     */
    fun isDocument(mimeType: String): Boolean =
        mimeType.startsWith("application/") || mimeType.startsWith("text/")

    /** Types a notification cannot show: anything that is not text, an image, a video or audio. */
    fun isExcluded(mimeType: String?): Boolean =
        mimeType == null || !(mimeType.startsWith("text/") || mimeType.startsWith("image/") ||
            mimeType.startsWith("video/") || mimeType.startsWith("audio/"))

    /** The type of a shared link. */
    fun mimeType(): String = "text/plain"

    val gifMimeType = "image/gif"

    /** A still image: an image type other than the GIF, which plays as one. */
    fun isImageMime(mimeType: String?): Boolean =
        mimeType != null && mimeType.startsWith("image/") && mimeType != gifMimeType
}
