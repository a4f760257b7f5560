/*
 * Turns a byte array into one line of Base64; NO_WRAP keeps line breaks out, so equal bytes always
 * give exactly the same string.
 */
package app.core

import android.util.Base64

/** Bytes written as text: equal bytes give equal strings, so the strings serve as keys. */
class Codec private constructor(private val bytes: ByteArray) {
    fun asString(): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    companion object {
        fun wrap(bytes: ByteArray): Codec = Codec(bytes)
    }
}
