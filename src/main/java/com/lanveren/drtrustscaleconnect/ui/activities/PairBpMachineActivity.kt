/*
 * Runs the pairing screen for a blood pressure monitor: the screen moves from a Bluetooth-off step
 * to a scanning step to a connected step, driven by Bluetooth state broadcasts, the enable-request
 * result and user taps. Entering the second view clears the device lists and starts a BLE scan.
 * Scan results reach addDevice on the UI thread, which fills two parallel lists and opens the
 * bottom sheet. Tapping a listed device stops the scan, stores its address in Realm if it is new,
 * connects through BluetoothLeManager and shows the success view. The Realm instance opened in
 * onCreate and the handler that times out scans are released in onDestroy.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.Manifest
import android.app.Activity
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
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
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
import com.lanveren.drtrustscaleconnect.adapters.FatscalePairPagerAdapter
import com.lanveren.drtrustscaleconnect.adapters.ScanDevicesAdapter
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.BpPairFirstFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.BpPairSecondFragment
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import com.lanveren.drtrustscaleconnect.utils.WrapContentViewPager

import io.realm.Realm

import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 * Held at file level rather than in the activity. onCreate assigns it before addPagerFragments
 * reads it, because reading a lateinit before assignment throws.
 */
private lateinit var pagerAdapterView: FatscalePairPagerAdapter

class PairBpMachineActivity : AppCompatActivity() {
	
	val TAG: String = "PairBpMachineActivity"
	/**
	 * Created near the end of onCreate. scanLeDevice does nothing while this is null, so a scan is
	 * only possible after that point.
	 */
	private var mHandler: Handler? = null
	private lateinit var scanDevicesAdapter: ScanDevicesAdapter
	
	@JvmField
	@BindView(R.id.scan_bottom_sheet)
	var scan_bottom_sheet: ConstraintLayout? = null
	private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
	
	@JvmField
	@BindView(R.id.vpConnectSteps)
	var vpConnectSteps: WrapContentViewPager? = null
	
	@JvmField
	@BindView(R.id.rvDevices)
	var rvDevices: RecyclerView? = null
	
	@JvmField
	@BindView(R.id.tvDeviceCount)
	var tvDeviceCount: TextView? = null
	
	lateinit var realm: Realm
	/**
	 * Kept in step with bluetoothModelList: this list serves the duplicate check and the count
	 * label, while the model list is what the adapter displays.
	 */
	var bluetoothDeviceList: MutableList<BluetoothDevice> = mutableListOf()
	var bluetoothModelList: MutableList<BluetoothScanModel> = mutableListOf()
	
	///ble scan
	private var mScanning: Boolean = false
	private var mBluetoothAdapter: BluetoothAdapter? = null
	
	// Stops scanning after 100 seconds.
	private val SCAN_PERIOD: Long = 100000
	/**
	 * Request code that onActivityResult matches to recognise the answer to the enable-Bluetooth
	 * prompt.
	 */
	protected val REQUEST_ENABLE_BT = 1
	
	/**
	 * Hops to the UI thread before calling addDevice, because addDevice changes views and the
	 * lists the adapter reads.
	 */
	private val mLeScanCallback =
		BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
			runOnUiThread {
				val deviceName = device!!.getName()
				Log.d(TAG, ": mLeScanCallback ${deviceName}  ${device!!.address}")
				
				addDevice(device)
			}
		}
	
	/**
	 * The sheet starts collapsed, and addDevice expands it once at least one matching device is
	 * listed.
	 */
	private fun initBottomSheet() {
		
		bottomSheetBehavior = BottomSheetBehavior.from(scan_bottom_sheet!!)
		
		bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
		
		bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
			override fun onStateChanged(bottomSheet: View, newState: Int) {
			}
			
			override fun onSlide(bottomSheet: View, slideOffset: Float) {
			}
		})
		
	}
	
	/**
	 * Paired with the registration in onStart, so the receiver is only registered while the
	 * activity is started. Unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	override fun onStop() {
		super.onStop()
		unregisterReceiver(mReceiver)
	}
	
	/**
	 * Stops any running scan and drops the pending scan timeout so it cannot fire after the
	 * activity is gone, then closes the Realm opened in onCreate.
	 */
	override fun onDestroy() {
		scanLeDevice(false)
		mHandler?.removeCallbacksAndMessages(null)
		realm.close()
		super.onDestroy()
	}
	
	
	override fun onStart() {
		super.onStart()
		
		// Register for broadcasts on BluetoothAdapter state change
		val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
		registerReceiver(mReceiver, filter)
	}
	
	private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent) {
			val action = intent.action
			if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
				// A missing extra yields ERROR, which matches no branch, so nothing changes. Only
				// the OFF and ON states switch views.
				val state =
					intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
				when (state) {
					BluetoothAdapter.STATE_OFF -> {
						setFirstView()
					}
					BluetoothAdapter.STATE_TURNING_OFF -> {
					
					}
					BluetoothAdapter.STATE_ON -> {
						setSecondView()
					}
					BluetoothAdapter.STATE_TURNING_ON -> {
					
					}
				}
			}
		}
	}
	
	/**
	 * The layout and ButterKnife binding come first because every later step reads views. Realm is
	 * opened before the adapter check, so onDestroy still has an instance to close if the activity
	 * finishes early.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_pair_bp_machine)
		ButterKnife.bind(this)
		
		BluetoothLeManager.init(applicationContext)
		
		val intent = intent
		
		initRealm()
		
		// Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
		// BluetoothAdapter through BluetoothManager.
		val bluetoothManager =
			getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
		mBluetoothAdapter = bluetoothManager.getAdapter()
		
		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT)
				.show()
			finish()
			return
		}
		
		setFirstView()
		initBottomSheet()
		pagerAdapterView = FatscalePairPagerAdapter(supportFragmentManager)
		addPagerFragments()
		vpConnectSteps!!.adapter = pagerAdapterView
		
		// checkBtEnabled posts setSecondView 200 ms later. By then initRecyclerView and the
		// mHandler assignment below have run, so the scan adapter and the scan handler both exist.
		checkBtEnabled()
		
		requestPermissions()
		initRecyclerView()
		
		mHandler = Handler()
		
		// The seek bar shows pairing progress out of 2. setFirstView sets it to 1 and
		// setSecondView to 2, so the label reads "1/2" or "2/2".
		findViewById<AppCompatSeekBar>(R.id.sbPairProgress).max=2
		findViewById<AppCompatSeekBar>(R.id.sbPairProgress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
				findViewById<TextView>(R.id.tvStepValue).text = "$progress/2"
			}
		
			override fun onStartTrackingTouch(seek: SeekBar) {
			}
		
			override fun onStopTrackingTouch(seek: SeekBar) {
			}
		})
		// Set after checkBtEnabled has already checked the switch, so that programmatic change
		// does not reach setBluetooth.
		findViewById<Switch>(R.id.swBluetooth).setOnCheckedChangeListener { compoundButton, b ->
			setBluetooth(b)
		}
		
		findViewById<AppCompatButton>(R.id.btnContinueToTakeReading).setOnClickListener {
			setFourthView()
		}
		
		findViewById<TextView>(R.id.tvSkip).setOnClickListener {
			startActivity(Intent(this, HomeActivity::class.java))
		}
		
		// The "from_page" extra tells BpMeasureActivity that it was opened from pairing.
		findViewById<AppCompatButton>(R.id.btnStartNow).setOnClickListener {
			startActivity(Intent(this, BpMeasureActivity::class.java).putExtra("from_page", PairFromPage.PAIRING))
		}
		
	}
	
	private fun initRealm(){
		realm = Realm.getDefaultInstance()
	}
	
	private fun initRecyclerView(): RecyclerView? {
		rvDevices!!.apply {
			scanDevicesAdapter = ScanDevicesAdapter()
			adapter = scanDevicesAdapter
			setLayoutManager(LinearLayoutManager(this@PairBpMachineActivity))
		}
		
		scanDevicesAdapter.setOnItemClickListener {
			
			val address = it.address
			val deviceType = it.bluetoothName
			try {
				
				val deviceId = UUID.randomUUID().toString()
				
				// The scan stops before connecting. If this device is not stored yet, a new row is
				// saved under a random UUID key and marked "DEVICE_TYPE_BP". An address that is already stored
				// is reused as it is.
				scanLeDevice(false)
				
				val realmCount =
					realm.where(PairedDevices::class.java).equalTo("address", address).count()
				Log.d(TAG, "initRecyclerView: REAMLCOUNT ${realmCount}")
				// A count of 0 means the address is new. The row is created inside a transaction,
				// which Realm requires for writes.
				if (realmCount == 0L)
					realm.executeTransaction { r: Realm ->
						val device: PairedDevices? = r.createObject(PairedDevices::class.java, deviceId)
						device?.address = address
						device?.deviceType = "DEVICE_TYPE_BP"
					}
				
				// If the instance is null or connecting throws, the catch below only logs the
				// error, and the screen stays on the scanning view.
				BluetoothLeManager.getInstance()!!.connectDevice(address)
				bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
				
				setThirdView()
				when (it.address) {
					"1" -> {
					
					}
					"2" -> {
					
					}
				}
			} catch (e: Exception) {
				Log.d(TAG, "initRecyclerView: ${e}")
			}
		}
		
		scanDevicesAdapter.submitList(bluetoothModelList)
		return rvDevices
		
	}
	
	/**
	 * Returns at once when PermissionUtil reports the permissions as granted. Otherwise
	 * EasyPermissions asks for location and Bluetooth permissions with request code 0.
	 */
	private fun requestPermissions() {
		if (PermissionUtil.hasBluetoothPermissions(this)) {
			return
		} else {
			
			if (Build.VERSION.SDK_INT < 29) {
				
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
					Manifest.permission.BLUETOOTH,
					Manifest.permission.BLUETOOTH_ADMIN
				)
			}
		}
	}
	
	private fun addPagerFragments() {
		
		
		// Fragments are added in step order, so page 0 is the first pairing step.
		pagerAdapterView.addFragments(BpPairFirstFragment())
		pagerAdapterView.addFragments(BpPairSecondFragment())
		
	}
	
	private fun checkBtEnabled() {
		val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
		if (defaultAdapter.isEnabled) {
			
			val s = findViewById<Switch>(R.id.swBluetooth)
			s.isChecked = true
			
			// The short delay lets onCreate finish its setup before setSecondView starts a scan.
			Handler().postDelayed({
				setSecondView()
			}, 200)
			
			
		}
	}
	
	/**
	 * Bluetooth-off step: shows the prompt to turn Bluetooth on and hides the device-display and
	 * success blocks.
	 */
	private fun setFirstView() {
		findViewById<LinearLayout>(R.id.llProgressLayout).visibility = View.VISIBLE
		findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.VISIBLE
		findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.GONE
		findViewById<SeekBar>(R.id.sbPairProgress).progress = 1
	}
	
	private fun setSecondView() {
		findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.VISIBLE
		findViewById<SeekBar>(R.id.sbPairProgress).progress = 2
		
		// Both lists are cleared together so they stay the same length, and the label resets to "
		// (0)" before the new scan begins.
		bluetoothModelList.clear()
		bluetoothDeviceList.clear()
		scanDevicesAdapter.notifyDataSetChanged()
		tvDeviceCount!!.text = " (${bluetoothDeviceList.size})"
		scanLeDevice(true)
	}
	
	/**
	 * Success step, shown after a device is chosen. It hides the progress area and every earlier
	 * step.
	 */
	private fun setThirdView() {
		findViewById<LinearLayout>(R.id.llProgressLayout).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.VISIBLE
		findViewById<LinearLayout>(R.id.llConnectedSteps).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.GONE
	}
	
	/**
	 * Final step, reached from the continue button. It leaves only the connected instructions
	 * visible.
	 */
	private fun setFourthView() {
		
		findViewById<LinearLayout>(R.id.llProgressLayout).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llSuccessLayout).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llBtTurnOn).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llDisplayOn).visibility = View.GONE
		findViewById<LinearLayout>(R.id.llConnectedSteps).visibility = View.VISIBLE
	}
	
	/**
	 * Turning Bluetooth on only opens the system prompt and returns true; the outcome arrives in
	 * onActivityResult. Turning it off returns the result of disable(), and the later STATE_OFF
	 * broadcast switches to the first view. If Bluetooth is already in the requested state, it
	 * returns true.
	 */
	fun setBluetooth(enable: Boolean): Boolean {
		val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
		val isEnabled = bluetoothAdapter.isEnabled
		return if (enable && !isEnabled) {
			startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT)
			true
		} else if (!enable && isEnabled) {
			bluetoothAdapter.disable()
		} else {
			// No need to change bluetooth state
			true
		}
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, Data: Intent?) {
		if (requestCode == REQUEST_ENABLE_BT) {
			// Approval moves to the scanning view, and cancelling returns to the Bluetooth-off
			// view. Any other result code leaves the screen as it is.
			if (resultCode == Activity.RESULT_OK) {
				setSecondView()
			}
			
			if (resultCode == Activity.RESULT_CANCELED) {
				setFirstView()
			}
		}
		
		super.onActivityResult(requestCode, resultCode, Data)
	}
	
	private fun scanLeDevice(enable: Boolean) {
		Log.d(TAG, "scanLeDevice: called $enable")
		// Skipped entirely while mHandler is null, so scanning state is never touched before
		// onCreate creates the handler.
		mHandler?.let {
			if (enable) {
				// Stops scanning after a pre-defined scan period.
				mHandler!!.removeCallbacksAndMessages(null)
				mHandler!!.postDelayed({
					mScanning = false
					mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
					invalidateOptionsMenu()
					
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
	
	
	fun addDevice(device: BluetoothDevice?) {
		// A device reported again by the scan callback is skipped, but the count label and sheet
		// state below are still refreshed. Two reports of one device leave the size at 1 and the
		// label at " (1)".
		if (!bluetoothDeviceList.contains(device)) {
			val deviceName = device!!.getName()
			Log.d(TAG, "addDevice: ${device.getName()}")
			// Only devices whose name contains "BP2941" are listed. The display label is then
			// chosen by testing the name against the branches in order.
			if (deviceName != null && deviceName.isNotEmpty()&& deviceName.contains("BP2941")) {
				var bt_name = ""
				if (deviceName.contains("SWAN")) {
					bt_name = "Smart Body Fat Scale 505"
				} else if (deviceName.contains("IFB7")) {
					bt_name= "Smart Body Fit and Composition Scale 2.0"
				} else if (deviceName.contains("DRTECG1")) {
					bt_name= "Portable ECG Smart Connect 1201"
				} else if (deviceName.contains("BP2941")) {
					bt_name= "I Check Conect 118\nDigital Blood Pressure Monitor"
				} else if(deviceName.contains("Dr Trust")){
					bt_name= "Health & Fitness Tracker with Heart Rate-8001"
				}
				bluetoothDeviceList.add(device)
				bluetoothModelList.add(
					BluetoothScanModel(
						
						device.name,
						device.address,
						bt_name
					)
				)
				scanDevicesAdapter.notifyDataSetChanged()
			}
			
		}
		
		
		tvDeviceCount!!.text = " (${bluetoothDeviceList.size})"
		// Expanded whenever the shown list has entries and collapsed when it is empty, so each
		// callback re-applies the state.
		if (bluetoothModelList.size > 0) {
			
			bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
			
		} else {
			bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
		}
	}
	
	companion object {
		val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
		
	}
}
