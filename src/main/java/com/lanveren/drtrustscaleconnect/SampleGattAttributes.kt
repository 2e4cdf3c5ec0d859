/*
 * Holds GATT service and characteristic UUID strings and a name lookup keyed by UUID. Some
 * constants repeat the same UUID under different names.
 */
package com.lanveren.drtrustscaleconnect

import java.util.HashMap

object SampleGattAttributes {
    /**
     * The map is private and nothing here adds entries, so lookup falls back to defaultName.
     */
    private val attributes = HashMap<String?, Any>()
    var HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb"
    var CLIENT_CHARACTERISTIC_CONFIG = "0000fff2-0000-1000-8000-00805f9b34fb"
    var SERVICE_UUID_READ = "0000fff0-0000-1000-8000-00805f9b34fb"
    var CHARACTERSTIC_UUID_READ_NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb"
    var CHARACTERSTIC_UUID_READ_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb"
    var BP_MEASUREMENT_READ = "00002a36-0000-1000-8000-00805f9b34fb"

    var ECG_ERITE = "00002a37-0000-1000-8000-00805f9b34fb"



    fun lookup(uuid: String?, defaultName: String): String {
        val name = attributes[uuid]
        // When the key is missing or null, the lookup yields null and the elvis operator returns
        // defaultName.
        return name as String? ?: defaultName
    }
}
