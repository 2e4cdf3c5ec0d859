package com.lanveren.drtrustscaleconnect.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.lanveren.drtrustscaleconnect.services.BleService

/**
 * The fitness band's link: binds BleService once for the process and hands it the band's commands. A connect asked
 * for before the service is bound runs when the binding arrives.
 */
class BleManager private constructor(private val context: Context) {
    private var bleService: BleService? = null
    private var pendingAddress: String? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bleService = (service as BleService.LocalBinder).service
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

    fun disconnectDevice() {
        bleService?.disconnect()
    }

    fun writeValue(value: ByteArray?) {
        bleService?.writeValue(value)
    }

    /** Sends the next queued packet; each written packet then sends the one after it. */
    fun writeValue() {
        bleService?.nextQueue()
    }

    fun offerValue(value: ByteArray?) {
        if (value != null) bleService?.offerValue(value)
    }

    companion object {
        private var instance: BleManager? = null

        /** Binds for the given (application) context, once. */
        @JvmStatic
        fun init(context: Context) {
            if (instance?.context !== context) instance = BleManager(context)
        }

        @JvmStatic
        fun getInstance(): BleManager? = instance
    }
}
