package app.core

object PreviewFormatter {
    /** The participants' numbers, comma-separated in storage, each formatted and joined with ", ". */
    fun format(participants: String?): String =
        participants?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.joinToString(", ") { PhoneNumberFormatter.format(it) } ?: ""
}
