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
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Stand-in for a BP2941 blood-pressure monitor under Robolectric. While switched on it advertises
 * its name to the app's LE scans (on the main thread, as Android delivers them), takes the GATT
 * connection (service fff0: commands written to fff6, frames notified from fff7), and answers each
 * CS_START with the result frame of the reading it was given, or with the error frame it was given.
 */
class BpMonitorStandIn(val address: String = "A4:C1:38:29:41:01", name: String = "BP2941-0101") {
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    /** The answer to the next CS_START: a complete frame. */
    private var answer = resultFrame(120, 80, 72)
    private val main = Handler(Looper.getMainLooper())
    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }
    private var measuring = false
    var connections = 0
        private set

    private val notify = BluetoothGattCharacteristic(FFF7, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val write = BluetoothGattCharacteristic(FFF6, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val service = BluetoothGattService(FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(write)
        addCharacteristic(notify)
    }

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        ticker.scheduleWithFixedDelay({ main.post { advertise() } }, 0, 50, TimeUnit.MILLISECONDS)
    }

    fun reading(sys: Int, dia: Int, pulse: Int) {
        answer = resultFrame(sys, dia, pulse)
    }

    fun error(code: Int) {
        answer = frame(0x02, code)
    }

    private var link: Pair<BluetoothGatt, BluetoothGattCallback>? = null

    /** Notifies each chunk of bytes on fff7, one notification each. */
    fun send(vararg chunks: ByteArray) {
        val (gatt, app) = link!!
        for (chunk in chunks) {
            notify.value = chunk
            @Suppress("DEPRECATION")
            app.onCharacteristicChanged(gatt, notify)
        }
    }

    /** Switched off: no more advertising. */
    fun close() {
        ticker.shutdownNow()
    }

    private fun advertise() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.forEach { it.onLeScan(device, -55, ByteArray(0)) }
    }

    /** The link comes up after connectGatt has returned, as on a phone. */
    private fun accept(gatt: BluetoothGatt) {
        connections++
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        val app = shadow.gattCallback
        link = gatt to app
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(gatt, characteristic, status)
                if (characteristic.value.contentEquals(CS_START) && !measuring) {
                    measuring = true
                    // The reading comes once the cuff has measured (here a moment later).
                    ticker.schedule({ main.post { measuring = false; send(answer) } }, 300, TimeUnit.MILLISECONDS)
                }
            }
        })
        main.post { gatt.connect() }
    }

    companion object {
        val FFF0: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        val FFF6: UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb")
        val FFF7: UUID = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val CS_START = byteArrayOf(0x00, 0x02, 0x03, 0x40, 0x45)

        /** [type][length][payload][sum of the bytes before, low 8 bits]. */
        fun frame(type: Int, vararg payload: Int): ByteArray {
            val bytes = intArrayOf(type, payload.size, *payload)
            return (bytes + (bytes.sum() and 0xFF)).map { it.toByte() }.toByteArray()
        }

        /** MEASURE_DONE: systolic, diastolic, pulse, no arrhythmia, two unused bytes. */
        fun resultFrame(sys: Int, dia: Int, pulse: Int) = frame(0x04, sys, dia, pulse, 0, 0, 0)
    }
}
