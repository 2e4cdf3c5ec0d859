/*
 * Guides the user through pairing a body-composition scale over Bluetooth LE, across a two-step
 * progress view and a success view, with a bottom sheet listing the scales found. onCreate shows
 * step one, then checkBtEnabled, the adapter-state receiver or the enable-Bluetooth result moves
 * to step two, which starts a timed legacy LE scan. Scan results pass through addDevice, which
 * filters by name and fills the list that ScanDevicesAdapter shows. Tapping a device stores a
 * PairedDevices row in Realm if its address is new, then either connects through AiFitSDK and
 * shows success, or opens SmartScalePairSunsenActivity. onPause and onResume stop a running scan
 * and restart it, and the service callbacks mostly log.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import aicare.net.cn.iweightlibrary.AiFitSDK
import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity
import aicare.net.cn.iweightlibrary.entity.AlgorithmInfo
import aicare.net.cn.iweightlibrary.entity.BodyFatData
import aicare.net.cn.iweightlibrary.entity.BroadData
import aicare.net.cn.iweightlibrary.entity.DecimalInfo
import aicare.net.cn.iweightlibrary.entity.WeightData
import aicare.net.cn.iweightlibrary.wby.WBYService

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ScanDevicesAdapter
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairSunsenActivity
import com.lanveren.drtrustscaleconnect.utils.PairFromPage

import io.realm.Realm

import java.util.ArrayList
import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 * Extends the SDK's service-ready activity typed with WBYBinder, so scale-service events arrive as
 * the overrides below, and implements EasyPermissions callbacks so permission results reach
 * onPermissionsGranted and onPermissionsDenied.
 */
class PairFatScaleActivity : BleProfileServiceReadyActivity<WBYService.WBYBinder>(),
    EasyPermissions.PermissionCallbacks {

    var mDeviceAddress: String? = null

    @BindView(R.id.rvDevices)
    lateinit var rvDevices: RecyclerView

    @BindView(R.id.scan_bottom_sheet)
    lateinit var scan_bottom_sheet: ConstraintLayout
    /**
     * Assigned only at the end of onCreate. It also carries the pending scan-timeout callback,
     * which scanLeDevice clears on every call.
     */
    private var mHandler: Handler? = null

    @BindView(R.id.tvDeviceCount)
    lateinit var tvDeviceCount: TextView
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * True while the platform LE scan started by scanLeDevice is running; set false on stop or
     * timeout.
     */
    private var mScanning = false
    /**
     * Written by onPause and consumed once by onResume, which resets it before scanning again.
     */
    private var resumeScan = false
    private lateinit var scanDevicesAdapter: ScanDevicesAdapter

    val TAG = "PairFatScaleActivity"

    /**
     * Holds every accepted device, for the duplicate check and the shown count. bluetoothModelList
     * grows with it in addDevice, but setFirstView and setThirdView clear only the model list.
     */
    var bluetoothDeviceList: MutableList<BluetoothDevice> = ArrayList()
    var bluetoothModelList: MutableList<BluetoothScanModel> = ArrayList()

   private var binder: WBYService.WBYBinder? = null


    /**
     * Timeout in milliseconds: 100000 ms is 100 seconds of scanning before the posted callback
     * stops it.
     */
    private val SCAN_PERIOD: Long = 100000

    /**
     * Address of the last tapped device, or empty if none was tapped or its address was null; sent
     * as the "address" extra by the continue button.
     */
    private var addressString = ""
    /**
     * Request code that onActivityResult matches to recognise the system enable-Bluetooth dialog.
     */
    protected val REQUEST_ENABLE_BT = 1

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var realm: Realm

    /**
     * Unregisters the adapter-state receiver registered in onStart, so view switches from
     * Bluetooth state changes happen only while the activity is started.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(mReceiver)
    }

    /**
     * Closes the Realm instance opened by initRealm before the superclass teardown runs.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    private fun initRealm() {
        realm = Realm.getDefaultInstance()
    }

    /**
     * Must run before setFirstView, which sets bottomSheetBehavior.state; the lateinit field would
     * otherwise throw on first access.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(scan_bottom_sheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }


    override fun onStart() {
        super.onStart()
        // Only adapter on/off transitions are delivered to mReceiver.
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(mReceiver, filter)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pair_fat_scale)
        ButterKnife.bind(this)
        // The SDK is initialised here because the item click checks isInitOk before connecting.
        AiFitSDK.getInstance().init(this)
        initRealm()

        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // Without an adapter the activity toasts, finishes and returns, skipping all of the view
        // and scan setup below.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Passes addressString, which is still empty if no device was tapped, together with the
        // PAIRING origin.
        findViewById<AppCompatButton>(R.id.btnContinueToTakeReading).setOnClickListener {
            startActivity(Intent(this, SmartScaleMeasureActivity::class.java)
                .putExtra("address", addressString)
                .putExtra("from_page", PairFromPage.PAIRING)
            )
        }

        findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
        }

        // Order matters. setFirstView needs bottomSheetBehavior and runs while mHandler is still
        // null, so it only calls stopScan. checkBtEnabled delays setSecondView by 200 ms, so the
        // scan it starts finds initRecyclerView done and mHandler set.
        initBottomSheet()
        setFirstView()
        checkBtEnabled()
        requestPermissions()
        initRecyclerView()
        mHandler = Handler()

        // Two steps in all; the listener mirrors progress as text, so progress 2 shows "2/2".
        findViewById<AppCompatSeekBar>(R.id.sbPairProgress).max = 2
        findViewById<AppCompatSeekBar>(R.id.sbPairProgress).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    findViewById<TextView>(R.id.tvStepValue).text = progress.toString() + "/" + 2
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

        // Attached after checkBtEnabled, so that method's isChecked = true does not reach
        // setBluetooth. Later toggles by the user do.
        findViewById<Switch>(R.id.swBluetooth).setOnCheckedChangeListener{
                buttonView: CompoundButton?, isChecked: Boolean ->
            setBluetooth(isChecked)
        }


    }

        /**
         * Creates the adapter that addDevice later notifies and wires the tap handling that
         * records and connects the chosen scale.
         */
        private fun initRecyclerView() :RecyclerView{
        scanDevicesAdapter = ScanDevicesAdapter()
        rvDevices.apply {
            adapter =scanDevicesAdapter
            layoutManager = LinearLayoutManager(this@PairFatScaleActivity)

        }

        // Every tap collapses the sheet and remembers the address before taking the branch for its
        // device type.
        scanDevicesAdapter.setOnItemClickListener {
            val address = it.address
            val deviceName = it.bluetoothName

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            addressString = address ?: ""
            // Counts stored rows with this address. The inserts below run only when the count is
            // 0, so repeated taps on a known address add no row.
            val realmCount = realm.where(PairedDevices::class.java)
                .equalTo("address", address)
                .count()

            Log.d(TAG, "initRecyclerView: REAMLCOUNT $realmCount")

            // The name must equal "SWAN", ignoring case. That branch connects here only if the SDK
            // reported a good init, and stores and shows success either way. Every other name is
            // stored with the second device type and handed to SmartScalePairSunsenActivity.
            if (deviceName.equals("SWAN", true)) {
                if (AiFitSDK.getInstance()!!.isInitOk) {
                    startConnect(address)
                }
                if (realmCount == 0L)
                    // The row's key is a fresh random UUID string; only address and deviceType are
                    // set on it.
                    realm.executeTransaction { newRealm ->
                        val smartScale = newRealm.createObject(
                            PairedDevices::class.java,
                            UUID.randomUUID().toString()
                        )
                        smartScale?.address = address
                        smartScale?.deviceType = "body_composition_scale"
                    }
                // Moves to the success view, which also stops the scan and collapses the sheet.
                setThirdView()
            } else {
                if (realmCount == 0L)
                    realm.executeTransaction { newRealm ->
                        val sunsenSmartScale = newRealm.createObject<PairedDevices>(PairedDevices::class.java, UUID.randomUUID().toString())
                        sunsenSmartScale?.address = address
                        sunsenSmartScale?.deviceType = "body_composition_scale_2"
                    }
                startActivity(
                    Intent(this, SmartScalePairSunsenActivity::class.java)
                        .putExtra("address", address)
                )
            }
        }

            // The list object passed here is the same one addDevice appends to before calling
            // notifyDataSetChanged.
            scanDevicesAdapter.submitList(bluetoothModelList)
        return rvDevices
        }

    /**
     * When PermissionUtil reports the Bluetooth permissions as held, nothing is requested.
     * Otherwise location and Bluetooth permissions are requested under code 0, and the answer
     * comes back through onRequestPermissionsResult.
     */
    private fun requestPermissions() {
        if (PermissionUtil.hasBluetoothPermissions(this)) {

        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                EasyPermissions.requestPermissions(
                    this, "You need to Accept Location Permission to use this App",
                    0, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                )
            } else {
                EasyPermissions.requestPermissions(
                    this, "You need to Accept Location Permission to use this App",
                    0, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                )

            }

        }

    }

    /**
     * Reads the default adapter. If it is already on, the switch is checked and step two follows
     * 200 ms later; if it is off, step one stays until the user or the receiver changes it.
     */
    private fun checkBtEnabled() {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter.isEnabled) {
            findViewById<Switch>(R.id.swBluetooth).isChecked = true
            Handler().postDelayed({
                setSecondView()
            }, 200)
        }
    }

    private fun addPagerFragments() {

    }

    private fun onPageSelected(position: Int) {

    }

    /**
     * Step one: the Bluetooth prompt is shown and the scan stopped. The text is set by hand
     * because during onCreate the seek bar listener is not attached yet.
     */
    private fun setFirstView() {
        findViewById<LinearLayout>(R.id.llProgressLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.GONE
        findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 1
        scanLeDevice(false)
        bluetoothModelList.clear()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        findViewById<TextView>(R.id.tvStepValue).text = "1" + "/" + 2
        findViewById<LinearLayout>(R.id.llBackground).background =
            resources.getDrawable(R.drawable.img_turn_on_bluetooth, theme)
    }

    /**
     * Step two: both lists are emptied so the duplicate check in addDevice starts fresh, then a
     * new timed scan begins.
     */
    private fun setSecondView() {
        findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.VISIBLE
        findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 2
        bluetoothModelList.clear()
        bluetoothDeviceList.clear()
        scanLeDevice(true)
    }

    /**
     * Success view: the progress and prompt layouts are hidden, the scan is stopped and the sheet
     * is collapsed.
     */
    private fun setThirdView() {
        findViewById<LinearLayout>(R.id.llProgressLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.GONE
        scanLeDevice(false)
        bluetoothModelList.clear()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Turning on goes through the system dialog and returns true at once, with the outcome
     * delivered to onActivityResult. Turning off calls disable() directly and returns its result.
     * If the adapter is already in the requested state, nothing happens and the result is true.
     */
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        var isEnabled = bluetoothAdapter.isEnabled
        if (enable && !isEnabled) {
            startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT
            )
            return true
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable()
        }
        // No need to change bluetooth state
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the enable request is handled: OK moves to step two, cancel goes back to step one,
        // and other result codes change nothing.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                setSecondView()
            } else if (resultCode == RESULT_CANCELED) {
                setFirstView()
                // user does not want to enable Bluetooth or some error happens
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stops both scans when leaving the foreground; onResume restarts one that was running.
     */
    override fun onPause() {
        // Must be read before scanLeDevice(false), which sets mScanning to false; reversing the
        // two lines would lose the running state.
        resumeScan = mScanning
        scanLeDevice(false)
        super.onPause()


    }

    override fun onResume() {
        super.onResume()
        if (resumeScan) {
            resumeScan = false
            scanLeDevice(true)
        }
    }

    /**
     * startScan() or stopScan() runs on every call, following enable. The platform LE scan starts or
     * stops only once mHandler is set. onCreate calls setFirstView() before mHandler is assigned,
     * so that first call reaches only stopScan().
     */
    private fun scanLeDevice(enable: Boolean) {
        if (enable) startScan() else stopScan()

        if (mHandler != null) {
            // Clearing every pending post resets the timeout on each call. For example, enables at
            // 0 s and 60 s stop the scan at 160 s, not 100 s.
            mHandler!!.removeCallbacksAndMessages(null)
            if (enable) {
                // Stops scanning after a pre-defined scan period.
                mHandler!!.postDelayed({
                    mScanning = false
                    mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
                    invalidateOptionsMenu()
                    stopScan()
                }, SCAN_PERIOD)
                mScanning = true
                mBluetoothAdapter!!.startLeScan(mLeScanCallback)
            } else {
                mScanning = false
                mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
            }
            invalidateOptionsMenu()
        }
    }

    /**
     * Each result is moved onto the UI thread because addDevice changes views and the adapter's
     * backing list.
     */
    private val mLeScanCallback = object : BluetoothAdapter.LeScanCallback {
        override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
            runOnUiThread {
                Log.d(TAG, ": mLeScanCallback " + device.name + "  " + device.address)
                addDevice(device)
            }
        }
    }


    /**
     * STATE_OFF returns to step one and STATE_ON starts step two. Transitional states and the
     * ERROR default fall through with no effect.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> setFirstView()
                    BluetoothAdapter.STATE_ON -> setSecondView()
                }
            }
        }
    }

    /**
     * Accepts only devices whose name contains "SWAN" or "IF_B7", mapping each to a display label.
     * Every callback refreshes the count and expands the sheet, even when the device was rejected.
     */
    fun addDevice(device: BluetoothDevice) {
        var deviceName = ""

        // Duplicates are dropped by BluetoothDevice equality. bluetoothDeviceList is cleared with
        // bluetoothModelList when setSecondView starts a new scan.
        if (!bluetoothDeviceList.contains(device)) {
            val name = device.name
            Log.d(TAG, "addDevice: " + device.name)

            if(name != null && name.isNotEmpty() &&( name.contains("SWAN")||name.contains("IF_B7"))) {

                deviceName = when {
                    name.contains("SWAN") -> "Smart Body Fat Scale 505"
                    name.contains("IF_B7") -> "Smart Body Fit and Composition Scale 2.0"
                    name.contains("DRTECG1") -> "Portable ECG Smart Connect 1201"
                    name.contains("BP2941") -> "I Check Conect 118\nDigital Blood Pressure Monitor"
                    name.contains("Dr Trust") -> "Health & Fitness Tracker with Heart Rate-8001"
                    else -> ""
                }
                bluetoothDeviceList.add(device)
                bluetoothModelList.add(BluetoothScanModel(device.name, device.address, deviceName))
                scanDevicesAdapter.notifyDataSetChanged()

            }
        }

        // Shows the count of accepted devices, for example " (2)" after two distinct matching
        // scales.
        tvDeviceCount.text = " (${bluetoothDeviceList.size}" + ")"
        if (bluetoothModelList.size > 0) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED


        }
    }

    override fun onError(error: String?, errorCode: Int) {
        Log.d(TAG, "onError: $error")
    }

    override fun onServiceUnbinded() {
        Log.d(TAG, "onServiceUnbinded: ")
    binder = null
    }


    /**
     * The bound binder is kept here and dropped again in onServiceUnbinded.
     */
    override fun onServiceBinded(binder: WBYService.WBYBinder?) {
        Log.d(TAG, "onServiceBinded: $binder")
        this.binder = binder
    }

    /**
     * These SDK data callbacks only log; none of them stores a reading.
     */
    override fun onGetWeightData(weightData: WeightData?) {
        Log.d(TAG, "onGetWeightData: $weightData")
    }

    override fun onGetSettingStatus(status: Int) {
        Log.d(TAG, "onGetSettingStatus: $status")
    }

    override fun getAicareDevice(broad: BroadData?) {}

    override fun onGetResult(result: Int, message: String?) {
        Log.d(TAG, "onGetResult: $result  $message")
    }

    override fun onGetFatData(success: Boolean, bodyFatData: BodyFatData?) {
        Log.d(TAG, "onGetFatData: $success  $bodyFatData")
    }


    override fun onGetDecimalInfo(decimalInfo: DecimalInfo?) {
        Log.d(TAG, "onGetDecimalInfo: $decimalInfo")

    }

    override fun onGetAlgorithmInfo(algorithmInfo: AlgorithmInfo?) {
       Log.d(TAG, "onGetAlgorithmInfo: $algorithmInfo")

    }

    companion object {
        val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
    }


    /**
     * Starts a scan whichever view is showing when the grant arrives.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Log.d(TAG, "onPermissionsGranted: ")
        scanLeDevice(true)
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only logs. Scanning can still start later through setSecondView or onResume.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d(TAG, "onPermissionsDenied: ")
    }
}
