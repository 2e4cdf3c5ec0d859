package com.lanveren.drtrustscaleconnect.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * A link to [BleService]: binds it for [context] and hands it the address to connect and the bytes to write. An
 * address asked for before the service is bound is connected once it is.
 */
open class BleServiceLink(val context: Context) {
    protected var bleService: BleService? = null
    protected var pendingAddress: String? = null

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

    init {
        context.bindService(Intent(context, BleService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun connectDevice(address: String?) {
        val service = bleService
        if (service == null) pendingAddress = address else service.initBluetoothDevice(address, context)
    }

    fun isConnected(): Boolean = bleService?.isConnected == true

    fun writeValue(value: ByteArray?) {
        bleService?.writeValue(value)
    }

    open fun disconnectDevice() {
        bleService?.disconnect()
    }
}
