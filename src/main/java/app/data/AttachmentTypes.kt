package app.data

/** Attachment types. */
object AttachmentTypes {
    /** The type of an attachment given only by its uri. */
    val defaultType = "application/octet-stream"
}
