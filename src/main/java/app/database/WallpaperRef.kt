package app.database

/** A scheduled message: sent at its timestamp, repeated by its repeat type (0 = once). */
class WallpaperRef : Table {
    var title: String? = null
    var displayName: String? = null
    var timestamp: Long = 0
    var repeatType = 0
    var mimeType: String? = null
    var mediaPath: String? = null

    override fun getIndexes(): Array<String> = arrayOf()

    override fun getCreateStatement(): String =
        "create table if not exists scheduled_message (_id integer primary key, title text, display_name text, timestamp integer not null, repeat_type integer not null, mime_type text not null, media_path text not null);"
}
