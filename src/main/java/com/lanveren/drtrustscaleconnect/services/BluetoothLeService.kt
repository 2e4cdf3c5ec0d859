/*
 * initialize must succeed before connect, because connect returns false while no adapter is held.
 * The service holds one GATT link at a time: connect either revives the link for the same address
 * or opens a new one. Every callback on the link becomes a broadcast for receivers. Callers write
 * characteristics and switch notifications through the held link, and unbinding closes it.
 */
package com.lanveren.drtrustscaleconnect.services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import java.util.UUID

/**
 * The bound GATT client of the ECG monitor. It connects to one device and reports the link, the
 * discovered services and each notified value as `com.example.bluetooth.le.*` broadcasts; a value
 * goes out as an IntArray of its bytes, sign-extended, in EXTRA_DATA.
 */
class BluetoothLeService : Service() {
    private val TAG = "BluetoothLeService"

    private var mBluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothDeviceAddress: String? = null
    private var mBluetoothGatt: BluetoothGatt? = null

    companion object {
        const val ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
        const val EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA"

        /**
         * This is the standard Client Characteristic Configuration descriptor (0x2902). Writing it
         * is what makes the remote device start or stop sending notifications.
         */
        private val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    private val mGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED)
                // Service discovery starts only after the connected broadcast; its outcome arrives
                // in onServicesDiscovered.
                Log.i(TAG, "Connected to GATT server; discovering services: " + gatt.discoverServices())
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // A failed discovery sends no broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            // Each byte is widened with its sign, so 0x7F becomes 127 and 0xFF becomes -1. A
            // receiver wanting 0..255 must mask with 0xFF.
            sendBroadcast(Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, IntArray(value.size) { value[it].toInt() }))
        }
    }

    private fun broadcastUpdate(action: String) {
        sendBroadcast(Intent(action))
    }

    inner class LocalBinder : Binder() {
        fun getService(): BluetoothLeService = this@BluetoothLeService
    }

    private val mBinder: IBinder = LocalBinder()

    override fun onBind(intent: Intent): IBinder = mBinder

    /**
     * Closing on unbind drops the link, so the first connect after a rebind opens a fresh one.
     */
    override fun onUnbind(intent: Intent): Boolean {
        close()
        return super.onUnbind(intent)
    }

    /**
     * Fetches the system Bluetooth manager once and re-reads its adapter on each call. Returns
     * false when either is missing, as on hardware without Bluetooth.
     */
    fun initialize(): Boolean {
        if (mBluetoothManager == null) {
            mBluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?
            if (mBluetoothManager == null) return false
        }
        mBluetoothAdapter = mBluetoothManager!!.adapter
        return mBluetoothAdapter != null
    }

    /** Connects to [address]; a link to the same device is reused. */
    fun connect(address: String?): Boolean {
        if (mBluetoothAdapter == null || address == null) return false
        // The same address with a live GATT object reconnects that object instead of opening a
        // second link, and returns BluetoothGatt.connect's result.
        if (address == mBluetoothDeviceAddress && mBluetoothGatt != null) return mBluetoothGatt!!.connect()
        val device = mBluetoothAdapter!!.getRemoteDevice(address) ?: return false
        // autoConnect false asks for a direct connection. True is returned once the attempt
        // starts, and the outcome arrives later in onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback)
        mBluetoothDeviceAddress = address
        return true
    }

    fun disconnect() {
        // Keeps the GATT object, so a connect with the same address can reopen it; close releases
        // it and clears the field.
        mBluetoothGatt?.disconnect()
    }

    fun close() {
        mBluetoothGatt?.close()
        mBluetoothGatt = null
    }

    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean =
        mBluetoothGatt?.writeCharacteristic(characteristic) ?: false

    /** Turns notifications of [characteristic] on or off, on the link and in its client configuration. */
    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean) {
        val gatt = mBluetoothGatt ?: return
        // Without the descriptor write below, only local delivery is switched, which is all a
        // characteristic lacking the descriptor gets.
        gatt.setCharacteristicNotification(characteristic, enabled)
        characteristic.getDescriptor(CLIENT_CONFIG)?.let {
            it.value = if (enabled) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(it)
        }
    }

    fun getSupportedGattServices(): List<BluetoothGattService>? = mBluetoothGatt?.services
}
