package app.core

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Phone numbers as they are shown and as they are dialled. */
object PhoneNumberFormatter {
    /** The number in the device's national format, or as given when it can't be formatted. */
    fun format(number: String): String =
        PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number

    /** The number without separators: digits and a leading plus, as dialled. */
    fun normalize(number: String): String = PhoneNumberUtils.normalizeNumber(number)
}
