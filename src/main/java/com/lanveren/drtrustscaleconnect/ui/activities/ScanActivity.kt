/*
 * Scans only between onResume and onPause, and the scan callback moves to the main thread before
 * touching the lists. devices and the list adapter are appended together, so a row's position is
 * also its index in devices, which the click handler relies on. The tapped device's name picks the
 * screen to open, by class name for the ECG one.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.activity.FitnessTrackerControlActivity
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel

/**
 * The BLE scan screen: lists the fitness bands and ECG monitors found while it shows, and opens the band's or the
 * ECG monitor's screen for the one tapped, with its DEVICE_NAME and DEVICE_ADDRESS.
 */
class ScanActivity : AppCompatActivity() {
    private val devices = ArrayList<BluetoothScanModel>()
    private lateinit var listAdapter: ArrayAdapter<String>
    private var bluetoothAdapter: BluetoothAdapter? = null

    private val leScanCallback = BluetoothAdapter.LeScanCallback { device, _, _ -> runOnUiThread { addDevice(device) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        // The adapter is null on hardware without Bluetooth, and then no scan starts.
        bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val listView = findViewById<ListView>(R.id.lvScanDevices)
        listView.adapter = listAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val device = devices[position]
            // Only the two kinds are ever listed, so any name without DRTECG1 is a band.
            val screen = if (device.bluetoothName.contains("DRTECG1")) ECG_SCREEN
            else FitnessTrackerControlActivity::class.java.name
            startActivity(Intent().setClassName(this, screen)
                .putExtra("DEVICE_NAME", device.bluetoothName)
                .putExtra("DEVICE_ADDRESS", device.address))
        }
    }

    override fun onResume() {
        super.onResume()
        bluetoothAdapter?.startLeScan(leScanCallback)
    }

    override fun onPause() {
        super.onPause()
        bluetoothAdapter?.stopLeScan(leScanCallback)
    }

    /** Adds a band ("Dr Trust") or ECG monitor ("DRTECG1") not listed yet, under its product name. */
    private fun addDevice(device: BluetoothDevice) {
        // Devices without a name are ignored.
        val name = device.name ?: return
        val friendlyName = when {
            // DRTECG1 is tested first, so a name containing both markers counts as ECG.
            name.contains("DRTECG1") -> "Portable ECG Smart Connect 1201"
            name.contains("Dr Trust") -> "Health & Fitness Tracker with Heart Rate-8001"
            else -> return
        }
        // A device is reported many times while the scan runs; the address check keeps one row per
        // device.
        if (devices.any { it.address == device.address }) return
        devices.add(BluetoothScanModel(name, device.address, friendlyName))
        listAdapter.add(friendlyName + "\n" + device.address)
    }

    companion object {
        private const val ECG_SCREEN = "com.lanveren.drtrustscaleconnect.activity.DeviceEcgControlActivity"
    }
}
