/*
 * Scans for Bluetooth LE scales through ScaleManager, lists the named devices it finds and
 * connects to the one the user taps, showing connection progress as the text of a button. onCreate
 * must initialize ScaleManager and register this activity as its listener before setupScan asks
 * the same ScaleManager instance for a BleScan. Scan results are appended to the shared devices
 * list on the UI thread, and the adapter is then refreshed. A tap stops the scan, stores the
 * device address in deviceAddress and connects. Later state callbacks read deviceAddress for their
 * labels, and onDestroy removes the listener.
 */
package com.lanveren.drtrustscaleconnect.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.DeviceBleAdapter
import drarebex.blelib.device.SSFatBean
import drarebex.blelib.device.scale.ScaleManager
import drarebex.blelib.model.BleDevice
import drarebex.blelib.model.WeightBean
import drarebex.blelib.scan.BleScan
import drarebex.blelib.scan.SSBleScanCallback

class FatScaleSunsenActivity : Activity(), ScaleManager.OnScaleListener<SSFatBean> {

    private lateinit var mContext: Context
    var bleScan: BleScan? = null
    val TAG = "FatScaleSunsenActivity"
    private lateinit var deviceAdapter: DeviceBleAdapter
    var devices = mutableListOf<BleDevice>()
    /**
     * Stays empty until a device is tapped, so state labels shown before any tap carry no address.
     */
    var deviceAddress = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fat_scale_sunsen)
        mContext = this // This should be the activity context
        ScaleManager.init(mContext) // Initialize ScaleManager with context
        ScaleManager.getInstance().addOnScaleListener(this)
        setupScan()
        initRecyclerView()

    }
    /**
     * Scanning only starts from a button click after onCreate returns, so deviceAdapter is already
     * set when the scan callback uses it.
     */
    private fun initRecyclerView() = findViewById<RecyclerView>(R.id.rvBleDevices).apply {
        deviceAdapter = DeviceBleAdapter()
        adapter = deviceAdapter
        layoutManager = LinearLayoutManager(this@FatScaleSunsenActivity)
        // The adapter gets the devices list here; later results are added to that same list and
        // shown with notifyDataSetChanged.
        deviceAdapter.submitList(devices)
        deviceAdapter.setOnItemClickListener {
            // If stopping the scan throws, including when bleScan is null, the exception is logged
            // and neither deviceAddress nor the connection is changed.
            try {
                bleScan!!.scanStopDevice()

                deviceAddress = it.bluetoothDevice.address
                ScaleManager.getInstance().connect(it)

            } catch (e: Exception){
                Log.d(TAG, "initRecyclerView: "+e)
            }
        }
    }

    private fun setupScan() {

        bleScan = ScaleManager.getInstance().getBleScan(object : SSBleScanCallback() {
            override fun onScanStop() {
                Log.d(TAG, "onScanStop: ")
                super.onScanStop()
            }

            override fun onScanFail(errorCode: Int) {
                Log.d(TAG, "onScanFail: " + errorCode)
                super.onScanFail(errorCode)
            }

            override fun onScanStartPrepare() {
                Log.d(TAG, "onScanStartPrepare: ")
                super.onScanStartPrepare()
            }

            override fun onScanResult(device: BleDevice) {
                // Devices with an empty or null name are dropped before any UI work is queued.
                if (TextUtils.isEmpty(device.bluetoothDevice.name)) return
                runOnUiThread {
                    // The list and adapter are only touched on the UI thread; whether a repeat
                    // result counts as a duplicate depends on how BleDevice defines equality.
                    if (!devices.contains(device)){
                        Log.i(TAG, "runOnUiThread ${Gson().toJson(device)}")
                        devices.add(device)
                        deviceAdapter.notifyDataSetChanged()
                    }
                }

            }

        })
        findViewById<Button>(R.id.tvScanFat2).setOnClickListener {
            try {

                Log.d(TAG, "setupScan: cliched")
                // Each click starts a new scan, and any exception is logged instead of crashing
                // the activity.
                bleScan!!.scanStartDevice(10000)
            }
            catch (e: Exception){
                Log.d(TAG, "setupScan: "+e)
            }
        }
    }
    override fun onDestroy() {
        ScaleManager.getInstance().removeOnScaleListener(this)
        super.onDestroy()
    }

    /**
     * Turns each state code into button text, using the labels given in the log lines. For
     * example, state 3 after tapping a device shows "Connected measure " followed by its address.
     * Codes outside 0 to 5 leave the text unchanged.
     */
    override fun onScaleState(state: Int) {
        when (state) {
            0 -> {
                Log.d(TAG, "onStateChanged: STATE_DISCONNECTED "+deviceAddress)
                findViewById<Button>(R.id.btnConnectionStatus).text = "Disconnected"

            }
            1 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTED "+deviceAddress)
                findViewById<Button>(R.id.btnConnectionStatus).text = "Connected to "+deviceAddress

            }
            2 -> {
                Log.d(TAG, "onStateChanged: STATE_SERVICES_DISCOVERED "+deviceAddress)
                findViewById<Button>(R.id.btnConnectionStatus).text = "Service Discovered"

            }
            3 -> {
                Log.d(TAG, "onStateChanged: STATE_INDICATION_SUCCESS "+deviceAddress)
                findViewById<Button>(R.id.btnConnectionStatus).text = "Connected measure "+deviceAddress

            }
            5 -> {
                Log.d(TAG, "onStateChanged: STATE_TIME_OUT")
                findViewById<Button>(R.id.btnConnectionStatus).text = "Timeout"

            }
            4 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTING "+deviceAddress)
                findViewById<Button>(R.id.btnConnectionStatus).text = "CONNECTING to "+deviceAddress

            }
        }
    }

    override fun onWeighting(weightBean: WeightBean?, fatBean: SSFatBean?) {
    }

    override fun onCommandReply(command: ScaleManager.CommandType?, message: String?) {
    }
}
