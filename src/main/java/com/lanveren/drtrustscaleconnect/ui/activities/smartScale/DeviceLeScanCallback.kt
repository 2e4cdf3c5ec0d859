/*
 * Forwards every BLE scan hit to the pairing activity on the main thread; the RSSI and the scan
 * record are ignored.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

class DeviceLeScanCallback(private val activity: SmartScalePairMeasureActivity) : BluetoothAdapter.LeScanCallback {
    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        activity.runOnUiThread {
            activity.addDevice(device);
        }
    }
}
