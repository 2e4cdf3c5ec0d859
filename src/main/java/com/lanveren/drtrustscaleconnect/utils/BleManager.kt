package com.lanveren.drtrustscaleconnect.utils

import android.content.Context
import com.lanveren.drtrustscaleconnect.services.BleServiceLink

/** The fitness band's link to BleService, bound once for the process, with the band's packet queue. */
class BleManager private constructor(context: Context) : BleServiceLink(context) {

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
