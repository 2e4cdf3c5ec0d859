package com.lanveren.drtrustscaleconnect.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * The BP monitor's link: binds [BleService], which posts the GATT events and the monitor's frames to
 * RxBus, and hands it the address to connect and the commands to write.
 */
class BluetoothLeManager private constructor(private val context: Context) {
    private var bleService: BleService? = null
    // An address asked for before the service is bound is connected once it is.
    private var pendingAddress: String? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            bleService = (binder as BleService.LocalBinder).service
            pendingAddress?.let { connectDevice(it) }
            pendingAddress = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bleService = null
        }
    }

    fun connectDevice(address: String) {
        val service = bleService
        if (service == null) pendingAddress = address else service.initBluetoothDevice(address, context)
    }

    fun isConnected(): Boolean = bleService?.isConnected == true

    fun writeValue(value: ByteArray) {
        bleService?.writeValue(value)
    }

    fun disconnectDevice() {
        pendingAddress = null
        bleService?.disconnect()
    }

    companion object {
        @JvmField
        var instance: BluetoothLeManager? = null

        @JvmStatic
        fun getInstance(): BluetoothLeManager? = instance

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                val manager = BluetoothLeManager(context.applicationContext)
                context.applicationContext.bindService(Intent(context, BleService::class.java), manager.connection, Context.BIND_AUTO_CREATE)
                instance = manager
            }
        }
    }
}
