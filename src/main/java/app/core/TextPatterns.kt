/*
 * Regular expressions for message text. PHONE and WEB_URL are compiled patterns; EMOJI is a
 * character-class string that still has to be compiled or placed inside a larger expression.
 */
package app.core

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns message text is read with: phone numbers and web addresses to link, and emoji. */
object TextPatterns {
    /** A number of at least seven digits, with an optional country code, area code and separators. */
    val PHONE: Pattern = Pattern.compile("(\\+[0-9]+[\\- .]*)?(\\([0-9]+\\)[\\- .]*)?([0-9][0-9\\- .]{5,}[0-9])")

    /**
     * The platform's own web-address pattern, reused instead of compiled here.
     */
    val WEB_URL: Pattern = Patterns.WEB_URL

    /** One emoji: a pictograph, a skin tone, a keycap, or the joiner and variation selector between them. */
    val EMOJI: String = "[\\p{So}\\p{Sk}\\u200D\\uFE0F\\u20E3]"
}
