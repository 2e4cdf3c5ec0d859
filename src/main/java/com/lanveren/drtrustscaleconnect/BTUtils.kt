package com.lanveren.drtrustscaleconnect

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import com.lanveren.drtrustscaleconnect.activity.DeviceEcgControlActivity
import com.lanveren.drtrustscaleconnect.services.BluetoothLeService
import java.util.Calendar

/**
 * The ECG monitor's commands and frames. Both ways a frame is `[format][cmd][len][len bytes][sum]`,
 * sum being the low byte of the sum of the bytes before it. Commands go to the write
 * characteristic (0x2A37); replies come from the notify one (0x2A36) as sign-extended bytes and are
 * decoded by [functionBLE] into a [DataList] and the counters and ECG buffer of
 * [DeviceEcgControlActivity].
 */
object BTUtils {
    private const val TAG = "BTUtils"

    const val BT_HEADER = 1
    const val BT_MEASURE = 3
    const val BT_DOWNLOAD = 4
    const val BT_DOWNLOAD_U1_COUNT = 1
    const val BT_DOWNLOAD_HEADER = 2
    const val BT_DOWNLOAD_RAWD = 3
    const val BT_DOWNLOAD_U2_COUNT = 6
    const val BT_SETUP = 5
    const val BT_ERASE_FLASH = 6
    const val BT_CONFIG_INFO = 7
    const val BT_CONFIG_INFO_DEVICE = 1
    const val BT_CONFIG_INFO_SETTING = 2
    const val CH_ECG = 0x49

    /** The parts a record header comes in. */
    const val HEADER_PARTS = 4

    private var bluetoothLeService: BluetoothLeService? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var lastCommand: ByteArray? = null

    private var pendingRecord: RecordList? = null
    private var headersDone = 0
    private var fileEntry = 0
    private var nextBlock = 0
    private var resendAsked = false

    /** Bitwise AND, e.g. and(b.toInt(), 0xFF) gives a byte's unsigned value. */
    @JvmStatic
    fun and(a: Int, b: Int): Int = a and b

    fun setBluetoothLeService(service: BluetoothLeService?) {
        bluetoothLeService = service
    }

    fun setCharacteristics(notify: BluetoothGattCharacteristic?, write: BluetoothGattCharacteristic?) {
        notifyCharacteristic = notify
        writeCharacteristic = write
    }

    /** Starts a measurement: the next result header is shown and the ECG buffer fills anew. */
    fun standby() {
        DeviceEcgControlActivity.Measure_Header = true
        DeviceEcgControlActivity.ecgCount = 0
        send(BT_MEASURE, 1)
    }

    /** Asks for the record count of [user] (1 or 2); the device then sends each record's header. */
    fun download_user(user: Int) {
        DeviceEcgControlActivity.totalCount = 0
        DeviceEcgControlActivity.seqCount = 0
        headersDone = 0
        pendingRecord = null
        send(BT_DOWNLOAD, if (user == 2) BT_DOWNLOAD_U2_COUNT else BT_DOWNLOAD_U1_COUNT)
    }

    /** Asks for the raw data of [rec], block by block from the first. */
    fun download_file(rec: RecordList) {
        fileEntry = rec.getEntryPosition()
        nextBlock = 0
        resendAsked = false
        requestBlocks()
    }

    fun delete_user(user: Int) = send(BT_ERASE_FLASH, user)

    /** Sets the device clock to the phone's: year less 2000, month, day, hour, minute, second. */
    fun time_setting() {
        val c = Calendar.getInstance()
        send(
            BT_SETUP, 1, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
        )
    }

    /** Asks for the device id, then the settings with the firmware version. */
    fun get_info() = send(BT_CONFIG_INFO, BT_CONFIG_INFO_DEVICE)

    /** Sends the last command again (the retry timer's call, when no reply came). */
    fun resend() {
        lastCommand?.let { write(it) }
    }

    private fun requestBlocks() = send(BT_DOWNLOAD, BT_DOWNLOAD_RAWD, fileEntry, nextBlock shr 8, nextBlock and 0xFF)

    private fun send(format: Int, cmd: Int, vararg payload: Int) {
        val frame = frame(format, cmd, *payload)
        lastCommand = frame
        write(frame)
    }

    @Synchronized
    private fun write(frame: ByteArray) {
        val ch = writeCharacteristic ?: return
        ch.value = frame
        bluetoothLeService?.writeCharacteristic(ch)
    }

    /** A frame of [format], [cmd] and the low bytes of [payload], with its sum. */
    fun frame(format: Int, cmd: Int, vararg payload: Int): ByteArray {
        val bytes = intArrayOf(format, cmd, payload.size, *payload)
        return ByteArray(bytes.size + 1) { if (it < bytes.size) bytes[it].toByte() else bytes.sum().toByte() }
    }

    /** Decodes one reply; a frame that is short or fails its sum gives rformat 0. */
    fun functionBLE(value: IntArray): DataList {
        val res = DataList()
        if (value.size < 4) return res
        val len = and(value[2], 0xFF)
        if (value.size < len + 4) return res
        val sum = (0 until len + 3).sumOf { value[it] }
        if (and(sum, 0xFF) != and(value[len + 3], 0xFF)) return res
        val p = IntArray(len) { and(value[it + 3], 0xFF) }
        res.setRformat(and(value[0], 0xFF))
        res.setRbpCmd(and(value[1], 0xFF))
        when (res.getRformat()) {
            BT_MEASURE -> measured(res, p)
            BT_HEADER -> res.setRecord(RecordList().apply {
                setAnalysisType(p[0]); setHeartRate(p[1])
                // The pressures stay sign-extended as sent; the screen keeps their low 8 bits.
                setHighBloodPressure(value[5]); setLowBloodPressure(value[6])
                setBPHeartRate(p[4]); setRhythm(p[5])
            })
            BT_DOWNLOAD -> when (res.getRbpCmd()) {
                BT_DOWNLOAD_U1_COUNT, BT_DOWNLOAD_U2_COUNT -> {
                    DeviceEcgControlActivity.totalCount = word(p, 0)
                    headersDone = 0
                }
                BT_DOWNLOAD_HEADER -> header(res, p)
                BT_DOWNLOAD_RAWD -> rawData(res, p)
            }
            BT_CONFIG_INFO -> if (res.getRbpCmd() == BT_CONFIG_INFO_DEVICE) {
                res.setVDeviceID((p[0] shl 24) or (p[1] shl 16) or (p[2] shl 8) or p[3])
                send(BT_CONFIG_INFO, BT_CONFIG_INFO_SETTING)
            } else {
                res.setFirmwareVersion(String(ByteArray(len) { p[it].toByte() }, Charsets.US_ASCII))
            }
        }
        return res
    }

    private fun word(p: IntArray, at: Int) = (p[at] shl 8) or p[at + 1]

    /** Four channel/value pairs; each ECG value goes into the ECG buffer while it has room. */
    private fun measured(res: DataList, p: IntArray) {
        val measured = IntArray(8)
        for (k in 0 until 4) {
            measured[2 * k] = p[3 * k]
            measured[2 * k + 1] = word(p, 3 * k + 1).toShort().toInt()
            if (measured[2 * k] == CH_ECG && DeviceEcgControlActivity.ecgCount < DeviceEcgControlActivity.ecg_rawData.size) {
                DeviceEcgControlActivity.ecg_rawData[DeviceEcgControlActivity.ecgCount++] = measured[2 * k + 1].toShort()
            }
        }
        res.setMeasured(measured)
    }

    /**
     * One part of a record header; seqCount is the part's number. Part 1 holds the entry and its
     * date, 2 the analysis, 3 the pressures, 4 the device id. The record is given out with part 4
     * when parts 1 to 3 came before it in order; once all [DeviceEcgControlActivity.totalCount]
     * records are in, no reply is awaited.
     */
    private fun header(res: DataList, p: IntArray) {
        val seq = p[0]
        DeviceEcgControlActivity.seqCount = seq
        DeviceEcgControlActivity.sec = 0
        val rec = if (seq == 1) RecordList() else pendingRecord
        pendingRecord = null
        if (rec == null || rec.getSeq() != seq - 1) return
        rec.setSeq(seq)
        when (seq) {
            1 -> {
                rec.setEntryPosition(p[1])
                rec.setSDatetime(String.format("%04d-%02d-%02d %02d:%02d", 2000 + p[2], p[3], p[4], p[5], p[6]))
            }
            2 -> { rec.setAnalysisType(p[1]); rec.setHeartRate(p[2]); rec.setRhythm(p[3]) }
            3 -> { rec.setHighBloodPressure(p[1]); rec.setLowBloodPressure(p[2]); rec.setBPHeartRate(p[3]) }
            HEADER_PARTS -> rec.setDeviceID((p[1] shl 24) or (p[2] shl 16) or (p[3] shl 8) or p[4])
        }
        if (seq < HEADER_PARTS) {
            pendingRecord = rec
            return
        }
        res.setRecord(rec)
        if (++headersDone >= DeviceEcgControlActivity.totalCount) DeviceEcgControlActivity.writeFlag = 0.toChar()
    }

    /**
     * A block of raw data: block number, block count, then the data. Blocks are taken in order;
     * the first one past a gap marks it lost and asks again from the missing block, and later ones
     * are dropped until that block comes.
     */
    private fun rawData(res: DataList, p: IntArray) {
        val block = word(p, 0)
        val blocks = word(p, 2)
        if (block == nextBlock) {
            resendAsked = false
            nextBlock++
            res.setRawData(ByteArray(p.size - 4) { p[it + 4].toByte() })
            res.setFinished(if (nextBlock >= blocks) 1 else 0)
        } else if (block > nextBlock && !resendAsked) {
            Log.d(TAG, "block $nextBlock lost")
            resendAsked = true
            res.setLost(1)
            requestBlocks()
        }
        res.setPercent(if (blocks > 0) nextBlock * 100 / blocks else 100)
    }
}
