package app.common

/** Types of media a picker offers. */
object MediaTypes {
    fun defaultTypes(): Array<String> = arrayOf("image/*", "video/*", "audio/*")
}
