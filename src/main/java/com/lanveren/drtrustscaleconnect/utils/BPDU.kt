/*
 * A growable byte buffer used to assemble command frames and to collect incoming bytes until a
 * whole frame can be taken off the front. Reads of an empty buffer give 0 instead of failing.
 */
package com.lanveren.drtrustscaleconnect.utils

import com.lanveren.drtrustscaleconnect.BTUtils

class BPDU {
    private val data: ArrayList<Byte> = ArrayList<Byte>()

    fun Add(_byte: Byte) {
        data.add(_byte)
    }

    fun AddRange(_bytearray: ByteArray) {
        for (_byte in _bytearray) {
            data.add(_byte)
        }
    }

    fun Insert(index: Int, _byte: Byte) {
        data.add(index, _byte)
    }

    /**
     * Writes the bytes in order from index onward, shifting later bytes; inserting {1,2} at 0 into
     * {9} gives {1,2,9}.
     */
    fun InsertRange(index: Int, _bytearray: ByteArray) {
        var index = index
        for (_byte in _bytearray) {
            data.add(index++, _byte)
        }
    }

    fun Peek(index: Int): Byte {
        // Only an empty buffer yields 0; a bad index on a non-empty buffer still throws.
        return if (Count() > 0) {
            data[index]
        } else {
            0
        }
    }

    fun Remove(index: Int) {
        data.removeAt(index)
    }

    fun Clear() {
        data.clear()
    }

    /**
     * Pops the first byte; a 0 result can also mean the buffer was empty.
     */
    fun Minus(): Byte {
        if (Count() > 0) {
            val byte = Peek(0)
            Remove(0)
            return byte
        }
        return 0
    }

    fun Count(): Int {
        return data.size
    }

    fun ToArray(): ByteArray {
        val bytes = ByteArray(Count())
        for (i in 0 until Count()) {
            bytes[i] = Peek(i)
        }
        return bytes
    }

    fun ToString(): String {
        var str = ""
        if (Count() > 0) {
            val bytes = ToArray()
            str += "{ "
            for (_byte in bytes) {
                str += "0x" + String.format("%02x", BTUtils.and(_byte.toInt(), 0x00FF)).uppercase() + " "
            }
            str += "}"
        }
        return str
    }
}
