/*
 * Tests of BTUtils.functionBLE, the parser for device frames. Frames are built with BTUtils.frame
 * and turned into the sign-extended ints the service passes on. Parsing results come back through
 * the returned object. Running state lives in DeviceEcgControlActivity's statics: totalCount,
 * seqCount, writeFlag, ecg_rawData and ecgCount. Some replies only make sense after a request has
 * set things up, so the tests call BTUtils.standby, download_user or download_file before feeding
 * them. Those calls also send commands, which go nowhere because @Before clears the
 * characteristics.
 */
package com.lanveren.drtrustscaleconnect

import com.lanveren.drtrustscaleconnect.activity.DeviceEcgControlActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** BTUtils' frame rules: sums, each reply format, record assembly and the ECG buffer. */
class EcgFramesTest : AppTestBase() {

    /** No monitor is connected: the commands these rules send go nowhere. */
    @Before
    fun noMonitor() = BTUtils.setCharacteristics(null, null)

    /** A device frame as the service hands it on: sign-extended bytes. */
    private fun reply(format: Int, cmd: Int, vararg payload: Int) =
        BTUtils.frame(format, cmd, *payload).map { it.toInt() }.toIntArray()

    @Test
    fun framesAreCheckedAndDecodedPerFormat() {
        // Raising the last value breaks the frame's sum, and functionBLE then reports format 0; a
        // frame cut to 5 values is refused the same way.
        val bad = reply(7, 1, 0, 0, 1, 2).also { it[it.size - 1]++ }
        assertEquals(0, BTUtils.functionBLE(bad).getRformat())
        assertEquals(0, BTUtils.functionBLE(reply(7, 1, 0, 0, 1, 2).copyOf(5)).getRformat())

        // The four bytes are read high byte first. The literal does not fit in an Int, so it is a
        // Long, and toInt() wraps it to the same 32 bits.
        assertEquals(0xC0FFEE01.toInt(), BTUtils.functionBLE(reply(7, 1, 0xC0, 0xFF, 0xEE, 0x01)).getVDeviceID())
        assertEquals("V2.1", BTUtils.functionBLE(reply(7, 2, 'V'.code, '2'.code, '.'.code, '1'.code)).getFirmwareVersion())

        // The result header keeps the pressures as sent (sign-extended); 130 mmHg reads as -126.
        val header = BTUtils.functionBLE(reply(1, 1, 39, 70, 130, 85, 70, 0))
        assertEquals(1, header.getRformat())
        assertEquals(-126, header.getRecord()!!.getHighBloodPressure())
        assertEquals(85, header.getRecord()!!.getLowBloodPressure())

        // A format 4, command 1 reply sets totalCount from two bytes: 0x01 × 256 + 0x02 = 258.
        BTUtils.functionBLE(reply(4, 1, 0x01, 0x02))
        assertEquals(258, DeviceEcgControlActivity.totalCount)
    }

    @Test
    fun measureFramesFillTheEcgBufferUntilItIsFull() {
        BTUtils.standby()
        // In a measure frame each tag is followed by a two-byte signed value: 0xFF38 is -200 and
        // 0x012C is 300, while 0x46 and 0x47 carry 72 and 95. getMeasured returns tags and values
        // interleaved. Only 0x49 values go into ecg_rawData, so the buffer holds just -200 and
        // 300.
        val res = BTUtils.functionBLE(reply(3, 0, 0x49, 0xFF, 0x38, 0x46, 0, 72, 0x49, 0x01, 0x2C, 0x47, 0, 95))
        assertArrayEquals(intArrayOf(0x49, -200, 0x46, 72, 0x49, 300, 0x47, 95), res.getMeasured())
        assertEquals(listOf<Short>(-200, 300), DeviceEcgControlActivity.ecg_rawData.take(DeviceEcgControlActivity.ecgCount))

        // Leaves room for one sample: of 5, 6 and 7 only 5 is stored, and ecgCount stops at the
        // buffer size.
        DeviceEcgControlActivity.ecgCount = DeviceEcgControlActivity.ecg_rawData.size - 1
        BTUtils.functionBLE(reply(3, 0, 0x49, 0, 5, 0x49, 0, 6, 0x49, 0, 7, 0x46, 0, 72))
        assertEquals(DeviceEcgControlActivity.ecg_rawData.size, DeviceEcgControlActivity.ecgCount)
        assertEquals(5.toShort(), DeviceEcgControlActivity.ecg_rawData.last())
        BTUtils.standby()
        // standby empties the buffer by setting ecgCount back to 0.
        assertEquals(0, DeviceEcgControlActivity.ecgCount)
    }

    @Test
    fun aRecordIsGivenOnlyWhenItsFourPartsComeInOrder() {
        BTUtils.download_user(1)
        // totalCount becomes 2: two records are expected in this download.
        BTUtils.functionBLE(reply(4, 1, 0, 2))
        // The first payload value of each part is its number, 1 to 4. Part 1 carries entry 7 and
        // the time fields that make up the date-time string checked below.
        val part1 = reply(4, 2, 1, 7, 26, 12, 1, 9, 5)
        val part2 = reply(4, 2, 2, 39, 66, 0)
        val part3 = reply(4, 2, 3, 121, 80, 66)
        // The last four bytes of part 4 read as 258, the record's device id.
        val part4 = reply(4, 2, 4, 0, 0, 1, 2)

        // Parts 1 to 3 give no record yet, but each one advances seqCount.
        listOf(part1, part2, part3).forEach { assertNull(BTUtils.functionBLE(it).getRecord()) }
        assertEquals(3, DeviceEcgControlActivity.seqCount)
        DeviceEcgControlActivity.writeFlag = 1.toChar()
        val rec = BTUtils.functionBLE(part4).getRecord()!!
        assertEquals(4, DeviceEcgControlActivity.seqCount)
        assertEquals(listOf(7, "2026-12-01 09:05", 66, 121, 80, 258),
            listOf(rec.getEntryPosition(), rec.getSDatetime(), rec.getHeartRate(), rec.getHighBloodPressure(), rec.getLowBloodPressure(), rec.getDeviceID()))
        // writeFlag stays 1 because only one of the two records announced by totalCount has come
        // in.
        assertEquals(1.toChar(), DeviceEcgControlActivity.writeFlag) // one record of two: still waiting

        // A part missing from the middle drops the record.
        listOf(part1, part3).forEach { BTUtils.functionBLE(it) }
        // Part 2 is missing this time, so part 4 does not complete a record.
        assertNull(BTUtils.functionBLE(part4).getRecord())
        listOf(part1, part2, part3).forEach { BTUtils.functionBLE(it) }
        BTUtils.functionBLE(part4).getRecord()!!
        // The second complete record matches totalCount, and writeFlag drops to 0.
        assertEquals(0.toChar(), DeviceEcgControlActivity.writeFlag) // all records in
    }

    @Test
    fun rawBlocksAreTakenInOrderAndAGapIsMarkedLostOnce() {
        // A raw-data download is started for entry 3.
        BTUtils.download_file(RecordList().apply { setEntryPosition(3) })
        val block0 = BTUtils.functionBLE(reply(4, 3, 0, 0, 0, 3, 0x12, 0x34))
        assertArrayEquals(byteArrayOf(0x12, 0x34), block0.getRawData())
        // Block 0 of 3 done gives 1 × 100 / 3 = 33 with integer division.
        assertEquals(33, block0.getPercent())

        // The block number jumps from 0 to 2, so block 1 is reported lost once. The same gap seen
        // again reports 0, as the request has already been repeated.
        assertEquals(1, BTUtils.functionBLE(reply(4, 3, 0, 2, 0, 3, 1)).getLost())
        assertEquals(0, BTUtils.functionBLE(reply(4, 3, 0, 2, 0, 3, 1)).getLost()) // already asked again
        assertEquals(0, BTUtils.functionBLE(reply(4, 3, 0, 1, 0, 3, 1)).getFinished())
        val last = BTUtils.functionBLE(reply(4, 3, 0, 2, 0, 3, 1))
        // Once block 2 follows block 1, all 3 blocks are in: finished is 1, percent is 100 and
        // nothing is lost.
        assertEquals(listOf(1, 100, 0), listOf(last.getFinished(), last.getPercent(), last.getLost()))
    }
}
