package com.lanveren.drtrustscaleconnect

/**
 * Byte helpers shared by the device protocols.
 */
object BTUtils {
    /** Bitwise AND, e.g. and(b.toInt(), 0xFF) gives a byte's unsigned value. */
    @JvmStatic
    fun and(a: Int, b: Int): Int = a and b
}
