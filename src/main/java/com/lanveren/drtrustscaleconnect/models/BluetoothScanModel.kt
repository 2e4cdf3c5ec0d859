/*
 * Mutable record of one scanned Bluetooth device; the init block copies the constructor arguments
 * into the properties, which start as empty strings.
 */
package com.lanveren.drtrustscaleconnect.models

class BluetoothScanModel(bluetoothName: String, address: String, friendlyName: String) {
    var bluetoothName = ""
    var address = ""
    var friendlyName = ""

    init {
        this.bluetoothName = bluetoothName
        this.address = address
        this.friendlyName = friendlyName
    }
}
