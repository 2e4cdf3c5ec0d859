/*
 * Defines the byte frames of a command protocol: fixed command and reply frames, a frame built
 * from the current local date and time, incoming frame codes and lengths, and checksum handling.
 * Each frame is a lead byte, a payload length at index 1, the payload, and a last byte equal to
 * the low 8 bits of the sum of all earlier bytes. CS_TIME builds its frame in a BPDU and appends
 * the checksum from calculationCRC. verifyCRC reads a buffered BPDU and, when a whole frame with a
 * matching checksum is present, removes it from the front and returns it.
 */
package com.lanveren.drtrustscaleconnect.utils

import com.lanveren.drtrustscaleconnect.BTUtils
import java.util.Calendar

object BP_CMD {
    /**
     * Every fixed frame here follows that layout, e.g. length 0x01 gives 4 bytes, and
     * 0x02+0x01+0x01 = 0x04 is the checksum.
     */
    val CS_ACK: ByteArray = byteArrayOf(
        0x02.toByte(),
        0x01.toByte(),
        0x01.toByte(),
        0x04.toByte()
    )
    val CS_NAK: ByteArray = byteArrayOf(
        0x02.toByte(),
        0x01.toByte(),
        0x00.toByte(),
        0x03.toByte()
    )
    val CS_TEST: ByteArray = byteArrayOf(
        0x00.toByte(),
        0x01.toByte(),
        0x00.toByte(),
        0x01.toByte()
    )
    val CS_CONN: ByteArray = byteArrayOf(
        0x03.toByte(),
        0x02.toByte(),
        0x03.toByte(),
        0x02.toByte(),
        0x0A.toByte()
    )
    val CS_DISCONN: ByteArray = byteArrayOf(
        0x03.toByte(),
        0x02.toByte(),
        0x03.toByte(),
        0x00.toByte(),
        0x08.toByte()
    )
    val CS_START: ByteArray = byteArrayOf(
        0x00.toByte(),
        0x02.toByte(),
        0x03.toByte(),
        0x40.toByte(),
        0x45.toByte()
    )
    val CS_STOP: ByteArray = byteArrayOf(
        0x00.toByte(),
        0x02.toByte(),
        0x03.toByte(),
        0x44.toByte(),
        0x49.toByte()
    )


    fun CS_TIME(): ByteArray {
        val calendar = Calendar.getInstance()

        // Year minus 2000 so it fits one byte; the month gets 1 added because Calendar months
        // start at 0.
        val y = calendar[Calendar.YEAR] - 2000
        val m = calendar[Calendar.MONTH] + 1
        val d = calendar[Calendar.DAY_OF_MONTH]
        val hh = calendar[Calendar.HOUR_OF_DAY]
        val mm = calendar[Calendar.MINUTE]
        val ss = calendar[Calendar.SECOND]

        val pdu = BPDU()
        pdu.Add(0x04.toByte())
        pdu.Add(y.toByte())
        pdu.Add(m.toByte())
        pdu.Add(d.toByte())
        pdu.Add(hh.toByte())
        pdu.Add(mm.toByte())
        pdu.Add(ss.toByte())
        // Count is 7 here (0x04 plus six time fields), so the length must be inserted before the
        // 0x00 lead byte; the other order would store 8 at index 0.
        pdu.Insert(0, pdu.Count().toByte())
        pdu.Insert(0, 0x00.toByte())
        // The checksum covers the nine bytes so far, giving a 10-byte frame, which is the length 7
        // plus 3 that verifyCRC expects.
        pdu.Add(calculationCRC(pdu).toByte())
        return pdu.ToArray()
    }

    val CR_ACK: ByteArray = byteArrayOf(
        0x00.toByte(),
        0x01.toByte(),
        0x01.toByte(),
        0x02.toByte()
    )
    val CR_NAK: ByteArray = byteArrayOf(
        0x00.toByte(),
        0x01.toByte(),
        0x00.toByte(),
        0x01.toByte()
    )

    const val CR_ID: Byte = 0x01
    const val CR_ERROR: Byte = 0x02
    const val CR_MEASURE: Byte = 0x03
    const val CR_MEASURE_DONE: Byte = 0x04
    const val CR_POWER: Byte = 0x05
    const val CR_STATUS: Byte = 0x06
    const val CR_RSRV: Byte = 0x07
    const val CR_TIME: Byte = 0x08

    const val CR_ERROR_LEN: Int = 4
    const val CR_MEASURE_DONE_LEN: Int = 9
    const val CR_MEASURE_LEN: Int = 6
    const val CR_POWER_LEN: Int = 4
    const val CR_TIME_LEN: Int = 9

    val CG_ID: ByteArray = byteArrayOf(
        0x01.toByte(),
        0x01.toByte(),
        0x00.toByte(),
        0x02.toByte()
    )

    val CG_STATUS: ByteArray = byteArrayOf(
        0x01.toByte(),
        0x01.toByte(),
        0x01.toByte(),
        0x03.toByte()
    )

    val CG_POWER: ByteArray = byteArrayOf(
        0x01.toByte(),
        0x01.toByte(),
        0x02.toByte(),
        0x04.toByte()
    )

    val CG_TIME: ByteArray = byteArrayOf(
        0x01.toByte(),
        0x01.toByte(),
        0x03.toByte(),
        0x05.toByte()
    )

    // Checksum: sum of all bytes, kept to the low 8 bits
    private fun calculationCRC(pdu: BPDU): Int {
        var crc = 0
        for (i in 0..<pdu.Count()) {
            crc += BTUtils.and(pdu.Peek(i).toInt(), 0x00FF)
        }
        // Keeps the sum in 0..255, e.g. a running total of 0x10A becomes 0x0A.
        crc = (crc and 0x000000FF)
        return crc
    }

    // Byte 1 holds the payload length; a frame is that length plus 3 bytes, the last one being the checksum.
    // On a valid checksum the frame is taken off the front of pdu and returned.
    fun verifyCRC(pdu: BPDU): BPDU? {
        // Needs two bytes to read the length; with fewer, an incomplete frame, or a checksum
        // mismatch, it returns null and leaves pdu untouched.
        if (pdu.Count() > 1) {
            val nlen = BTUtils.and(pdu.Peek(1).toInt(), 0x00FF)
            val npdu = pdu.Count()
            // With byte 1 = 0x02 the frame spans 5 bytes: indexes 0 to 3 are summed and compared
            // with index 4, and any bytes after that stay in pdu.
            if (npdu >= nlen + 3) {
                var crc = 0
                for (i in 0..<nlen + 3 - 1) {
                    crc += BTUtils.and(pdu.Peek(i).toInt(), 0x00FF)
                }
                crc = (crc and 0x000000FF)

                if (crc == BTUtils.and(pdu.Peek(nlen + 3 - 1).toInt(), 0x00FF)) {
                    val bpdu = BPDU()
                    for (i in 0..<nlen + 3) {
                        // Minus pops from the front, so once the loop ends pdu starts with
                        // whatever followed this frame.
                        bpdu.Add(pdu.Minus())
                    }
                    return bpdu
                }
            }
        }
        return null
    }

    enum class TYPE {
        NONE,
        DEVICE_CONNECT,
        DEVICE_DISCONNECT,
        DEVICE_ID,
        DEVICE_STATUS,
        DEVICE_POWER,
        DEVICE_TIME_GET,
        DEVICE_TIME_SET,
        DEVICE_ERROR,
        MEASURE_START,
        MEASURE_STARTING,
        MEASURE_STOP,
        MEASURE_DONE
    }
}
