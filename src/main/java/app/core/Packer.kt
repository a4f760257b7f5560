package app.core

import java.nio.ByteBuffer

/** Numbers as bytes. */
object Packer {
    /** The value's eight bytes, most significant first. */
    fun pack(value: Long): ByteArray = ByteBuffer.allocate(8).putLong(value).array()
}
