package com.lanveren.drtrustscaleconnect.devices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * A stand-in for the fitness band under Robolectric. It advertises under its name to the app's LE scans and, once the
 * app connects, answers over GATT (service fff0: commands written to fff6, replies notified on fff7) with the values
 * it holds. A command is [code, values..., sum]; a reply is [code, flags (bit 0: last packet), values..., sum], with
 * numbers little-endian; a list goes one row a packet. Times are "yyyy-MM-dd HH:mm:ss".
 */
class FitnessBand(val address: String = "C0:4B:12:00:00:01", val name: String = "Dr Trust 8001") {
    /** One stored record: its time and its numbers, sent in the widths its list's [widths] entry gives. */
    class Row(val time: String, vararg val values: Int)

    var steps = 0
    var caloriesTenths = 0
    var distanceHundredths = 0
    var activeMinutes = 0
    var heartRate = 0
    var goal = 8000
    var time = "2026-01-01 00:00:00"
    var battery = 80
    var version = "1.0.0"
    /** gender (1 male), age, height, weight, stride, sleep tracking (1 on). */
    var profile = intArrayOf(0, 30, 160, 60, 70, 1)
    /** 24-hour time, miles, right hand, horizontal display, wrist light. */
    var settings = intArrayOf(1, 0, 0, 0, 1)
    /** start hour and minute, end hour and minute, days, minutes, least steps. */
    var activityAlarm = intArrayOf(9, 0, 18, 0, 0, 60, 100)
    /** mode, start hour and minute, end hour and minute, days, minutes. */
    var autoHeart = intArrayOf(0, 0, 0, 0, 0, 0, 30)
    /** id, hour, minute, days, on; the label after them. */
    val clocks = mutableListOf<Pair<IntArray, String>>()
    /** Each list the band keeps, by its read command's code. */
    val records = mutableMapOf<Int, MutableList<Row>>()
    var notified = ""
    var cameraOn = false
    /** Every command the band took, in order. */
    val received = mutableListOf<ByteArray>()

    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private lateinit var notify: BluetoothGattCharacteristic

    /** Makes the band known to the adapter; the app's connect then reaches it. */
    fun install(): FitnessBand {
        shadowOf(device()).setName(name)
        shadowOf(device()).setGattConnectionInterceptor { connect(it) }
        return this
    }

    fun device(): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    /** Answers every LE scan running now. */
    fun advertise() {
        for (callback in shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.toList()) {
            callback.onLeScan(device(), -60, ByteArray(0))
        }
    }

    /** A press of the band's key: a photo in camera mode. */
    fun pressKey() {
        if (cameraOn) send(0x0A, true, Body())
    }

    /** The band reports an event of its own (0x40 an incoming call, 0x41 a rejected call, 0x42 find the phone). */
    fun report(code: Int) = send(code, true, Body())

    private fun connect(gatt: BluetoothGatt) {
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        val app = shadow.gattCallback
        this.gatt = gatt
        this.app = app
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(g, d, status)

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                answer(c.value)
                app.onCharacteristicWrite(g, c, status)
            }
        })
        handler.post { shadow.notifyConnection(address) }
    }

    private fun answer(command: ByteArray) {
        received.add(command)
        if (command.size < 2 || sum(command, command.size - 1) != command.last()) return
        val code = command[0].toInt() and 0xFF
        val v = { i: Int -> command[1 + i].toInt() and 0xFF }
        when (code) {
            0x01 -> time = "%04d-%02d-%02d %02d:%02d:%02d".format(2000 + v(0), v(1), v(2), v(3), v(4), v(5))
            0x02 -> profile = IntArray(6, v)
            0x03 -> settings = IntArray(5, v)
            0x04 -> activityAlarm = IntArray(7) { if (it < 6) v(it) else v(6) or (v(7) shl 8) }
            0x05 -> autoHeart = IntArray(7, v)
            0x06 -> {
                val clock = IntArray(5, v)
                if (clock[0] == 0) clock[0] = (clocks.maxOfOrNull { it.first[0] } ?: 0) + 1
                clocks.removeAll { it.first[0] == clock[0] }
                clocks.add(clock to String(command, 6, command.size - 7))
            }
            0x07 -> clocks.removeAll { it.first[0] == v(0) }
            0x08 -> if (v(1) == 1) {
                send(code, false, Body().n(heartRate).n(steps, 4).n(caloriesTenths, 2).n(activeMinutes, 2))
                return
            }
            0x09 -> {
                if (v(0) == 1) send(code, true, Body().n(steps, 4).n(caloriesTenths, 2).n(distanceHundredths, 2)
                    .n(activeMinutes, 2).n(heartRate))
                return
            }
            0x0A -> {
                cameraOn = v(0) == 1
                return
            }
            0x0B -> goal = v(0) or (v(1) shl 8) or (v(2) shl 16) or (v(3) shl 24)
            0x0C -> notified = String(command, 2, command.size - 3)
            0x21 -> return send(code, true, Body().n(goal, 4))
            0x22 -> return send(code, true, Body().time(time))
            0x23 -> return send(code, true, Body().apply { profile.forEach { n(it) } })
            0x24 -> return send(code, true, Body().apply { settings.forEach { n(it) } })
            0x25 -> return send(code, true, Body().n(battery))
            0x26 -> return send(code, true, Body().apply { address.split(":").forEach { n(it.toInt(16)) } })
            0x27 -> return send(code, true, Body().text(version))
            0x2A -> return send(code, true, Body().apply { activityAlarm.take(6).forEach { n(it) } }.n(activityAlarm[6], 2))
            0x2B -> return send(code, true, Body().apply { autoHeart.forEach { n(it) } })
            0x2C -> return sendRows(code, clocks.map { (c, label) -> Body().apply { c.forEach { n(it) } }.text(label) })
            in WIDTHS -> {
                val rows = records.getOrPut(code) { mutableListOf() }
                if (command.size > 2 && v(0) == 0x99) rows.clear()
                else return sendRows(code, rows.map { row ->
                    Body().time(row.time).apply { row.values.forEachIndexed { i, value -> n(value, WIDTHS[code]!![i]) } }
                })
            }
            0x28, 0x29 -> {}
            else -> return
        }
        send(code, true, Body())
    }

    private fun sendRows(code: Int, rows: List<Body>) {
        if (rows.isEmpty()) send(code, true, Body())
        rows.forEachIndexed { i, body -> send(code, i == rows.size - 1, body) }
    }

    private fun send(code: Int, end: Boolean, body: Body) {
        val bytes = byteArrayOf(code.toByte(), if (end) 1 else 0) + body.out.toByteArray() + 0
        bytes[bytes.size - 1] = sum(bytes, bytes.size - 1)
        handler.post {
            notify.value = bytes
            app!!.onCharacteristicChanged(gatt!!, notify)
        }
    }

    private fun sum(bytes: ByteArray, count: Int) = (0 until count).sumOf { bytes[it].toInt() and 0xFF }.toByte()

    class Body {
        val out = ByteArrayOutputStream()
        fun n(value: Int, width: Int = 1) = apply { for (k in 0 until width) out.write(value shr (8 * k)) }
        fun text(text: String) = apply { out.write(text.toByteArray()) }
        fun time(time: String) = apply {
            val parts = time.split('-', ' ', ':').map { it.toInt() }
            n(parts[0] - 2000)
            for (i in 1..5) n(parts[i])
        }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")
        val CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** The widths of each stored list's numbers after the time, by its read command's code. */
        val WIDTHS = mapOf(
            0x31 to intArrayOf(2, 2, 2), // detail activity: steps, calories (tenths), distance (hundredths of a km)
            0x32 to intArrayOf(1), // detail sleep: quality
            0x33 to intArrayOf(1), // heart-rate history: heart rate
            0x34 to intArrayOf(1), // single heart-rate measurements: heart rate
            0x35 to intArrayOf(4, 2, 2, 2), // daily totals: steps, calories, distance, active minutes
            0x36 to intArrayOf(1, 1, 1, 1), // HRV: hrv, blood value, heart rate, tiredness
            0x37 to intArrayOf(1, 1), // blood pressure history: high, low
        )
    }
}
