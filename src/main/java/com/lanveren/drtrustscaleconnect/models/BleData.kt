/*
 * Holds BLE data and action; reading value before assigning it throws.
 */
package com.lanveren.drtrustscaleconnect.models

class BleData {
    var data: String? = null
    var action:String? = null
    lateinit var value: ByteArray
}
