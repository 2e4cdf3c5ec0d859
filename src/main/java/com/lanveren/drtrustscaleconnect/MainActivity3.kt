/*
 * Lists nearby Bluetooth devices found by classic discovery. On creation it requests location and
 * Bluetooth permissions and builds the list adapter. It then finishes if the device has no
 * Bluetooth adapter, or asks the user to turn Bluetooth on if it is off. Each tap on the check
 * button clears the list, starts discovery and registers a new receiver for ACTION_FOUND
 * broadcasts, which adds each new device's name and address to the shown list. That receiver is
 * replaced on the next tap and unregistered in onDestroy.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import pub.devrel.easypermissions.EasyPermissions

class MainActivity3 : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    val TAG = "MainActivity3"
    /**
     * Backs arrayAdapter. Entries are added and cleared together with bluetoothDeviceList, so
     * index i in both lists refers to the same device.
     */
    var bluetoothList:MutableList<String> = mutableListOf<String>()
    lateinit var mReceiver: BroadcastReceiver
    var bluetoothDeviceList:MutableList<BluetoothDevice> = mutableListOf<BluetoothDevice>()





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)

        requestPermissions()
        // Must run before any button tap, because the click handler and the receiver both use the
        // lateinit arrayAdapter.
        initList()

        // getDefaultAdapter returns null on hardware without Bluetooth. finish() does not end
        // onCreate, hence the separate null check below.
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter == null) {
            finish()
        }

        if (defaultAdapter != null) {
            if (!defaultAdapter.isEnabled) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(intent, 0)
            }
        }

        findViewById<Button>(R.id.btnCheck).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                bluetoothList.clear()
                bluetoothDeviceList.clear()
                arrayAdapter.notifyDataSetChanged()
                // Discovery runs asynchronously, and each found device arrives later as an
                // ACTION_FOUND broadcast.
                defaultAdapter!!.startDiscovery()
                // One receiver at a time: the one an earlier tap registered goes first.
                if (this@MainActivity3::mReceiver.isInitialized) unregisterReceiver(mReceiver)
                mReceiver= object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent) {
                        val action = intent.action
                        if (BluetoothDevice.ACTION_FOUND == action) {
                            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                            Log.d(TAG, "onReceive: ${device!!.name}   and  ${device.address}")
                            // Discovery can report the same device more than once; this check
                            // keeps one row per device.
                            if(!bluetoothDeviceList.contains(device)){
                                bluetoothList.add("${device.name}   and  ${device.address}")
                                bluetoothDeviceList.add(device).apply {  }
                                arrayAdapter.notifyDataSetChanged()

                            }
                        }
                    }
                }

                // Only ACTION_FOUND is delivered, which matches the action check in onReceive.
                var filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
                registerReceiver(mReceiver, filter)

            }
        })
    }

     lateinit  var arrayAdapter: ArrayAdapter<String>

    override fun onDestroy() {
        // Unregisters only when a tap has created the receiver; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (::mReceiver.isInitialized) unregisterReceiver(mReceiver)
        super.onDestroy()
    }



    private fun initList() {
        arrayAdapter= ArrayAdapter(this@MainActivity3, android.R.layout.simple_list_item_1, bluetoothList)
        findViewById<ListView>(R.id.lvBluetoothList).adapter=arrayAdapter
        // Item taps only log the row position.
        findViewById<ListView>(R.id.lvBluetoothList).setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Log.d(TAG, "initList: $position")


            }

        })
    }

    private fun requestPermissions(){
        // Check for Bluetooth BLE Permissions
        if (PermissionUtil.hasBluetoothPermissions(this)) {
            return
        }
        // ACCESS_BACKGROUND_LOCATION exists from Android Q (API 29), so it is requested only on Q
        // and later. Both branches use request code 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            EasyPermissions.requestPermissions(
                this,
                "You need to Accept Location Permission to use this App",
                0,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        } else {
            EasyPermissions.requestPermissions(
                this,
                "You need to Accept Location Permission to use this App",
                0,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }
}
