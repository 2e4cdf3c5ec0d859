package com.lanveren.drtrustscaleconnect.services

import android.content.Context

/**
 * The BP monitor's link to [BleService], which posts the GATT events and the monitor's frames to RxBus; one for the
 * process.
 */
class BluetoothLeManager private constructor(context: Context) : BleServiceLink(context) {

    override fun disconnectDevice() {
        pendingAddress = null
        super.disconnectDevice()
    }

    companion object {
        @JvmField
        var instance: BluetoothLeManager? = null

        @JvmStatic
        fun getInstance(): BluetoothLeManager? = instance

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) instance = BluetoothLeManager(context.applicationContext)
        }
    }
}
