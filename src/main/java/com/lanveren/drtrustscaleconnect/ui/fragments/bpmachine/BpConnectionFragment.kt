/*
 * Scans for Bluetooth LE blood pressure monitors, lists the ones it finds in a bottom sheet, and
 * connects to the one the user taps or to one whose address the hosting activity passed in.
 * onViewCreated sets up the view model, handler, Bluetooth adapter, bottom sheet, list and Realm.
 * onResume subscribes to RxBus connection events and then either moves on, if a device is already
 * connected, or starts a ten-second scan; onPause stops the scan and drops the subscription. Scan
 * results go from the LeScanCallback into addDevice, which filters them by name, appends them to
 * two parallel lists the adapter shows, and may connect at once.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ScanDevicesAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class BpConnectionFragment : Fragment(R.layout.fragment_bp_connection) {
    lateinit var viewModel: MainViewModel
    private lateinit var scanDevicesAdapter: ScanDevicesAdapter
    lateinit var userPreferences: UserPreferences
    /**
     * Reassigned between the scan sheet and the no-device sheet, so every collapse or expand acts
     * on whichever sheet was assigned last.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    lateinit var userData: PrimaryUserData
    lateinit var realm:Realm
    private var param1: String? = null
    private var param2: String? = null
    val TAG = "BpConnectionFragment"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = UserPreferences(requireContext())
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Addresses the activity already knows; the value is null when the extra is absent, and
        // addDevice uses it to connect without waiting for a tap.
        deviceAddressList = requireActivity().intent?.getStringArrayListExtra(
            BpMeasureActivity.EXTRAS_DEVICE_ADDRESS)
        Log.d(TAG, "onCreate: $deviceAddressList")
    }

    private fun navigateToConnected(){
        findNavController().navigate(R.id.action_bpConnectionFragment_to_bpConnectedFragment)
    }
    private fun navigateToStep(){
        findNavController().navigate(R.id.action_bpConnectionFragment_to_bpInstructionsFragment)
    }
    private var subscription: Disposable? = null
    /**
     * Called from each onResume and disposed in onPause, so connection events are handled only
     * while the fragment is resumed; the main-thread observer lets navigation and view work run
     * safely from the callback.
     */
    private fun initSubscription() {
        subscription = RxBus.getInstance().toObservable(BleData::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BleData> {
                    override fun accept(obj: BleData) {
                        when (obj.action!!) {

                            "com.nureca.drtrust.bpService.ACTION_GATT_CONNECTED" -> {
                                navigateToConnected()
                            }
                            "com.nureca.drtrust.bpService.ACTION_GATT_DISCONNECTED" -> {
                                // reconnect to the chosen device after an unexpected drop
                                if (addressFound.isNotEmpty()){
                                    BluetoothLeManager.instance!!.connectDevice(addressFound)
                                }
                            }

                            "com.nureca.drtrust.bpService.ACTION_DATA_AVAILABLE" -> {

                            }
                        }
                    }
                })
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userPreferences=UserPreferences(requireContext())
        val userDatabase= UserDatabase(requireContext())
        val mainRepository=MainRepository(userPreferences,userDatabase)
        val providerFactory=MainViewmodelProviderFactory(this.requireActivity().application,mainRepository)
        viewModel=ViewModelProvider(this,providerFactory).get(MainViewModel::class.java)
        requireView().findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Reads the first value the user id preference flow emits, blocking the main thread until
        // it arrives.
        val user_id= runBlocking { userPreferences.user_id.first() }.toString()
        // hideErrorScan must run before the reassignment below, while bottomSheetBehavior still
        // points at the no-device sheet; otherwise the scan sheet would be collapsed and the error
        // sheet left open.
        requireView().findViewById<AppCompatButton>(R.id.btnRetry).setOnClickListener{
            hideErrorScan()
            bottomSheetBehavior=BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.scan_bottom_sheet))
            bottomSheetBehavior?.state=BottomSheetBehavior.STATE_COLLAPSED
            scanLeDevice(true)
        }
        requireView().findViewById<TextView>(R.id.tvScanTitle).text=requireContext().resources.getString(R.string.bp_monitor_detected)
        viewModel.getUserData(user_id).observe(viewLifecycleOwner){
            // An empty result leaves userData uninitialised; the device-tap handler then stores no
            // group id.
            if (it.size>0){
                userData=it.first()
            }
        }
        requireView().findViewById<TextView>(R.id.tvBottombarDescription).text ="Kindly make sure the bp monitor is \u2018ON\u2019 \n and near your mobile."
        // scanLeDevice does nothing while mHandler is null, and the lifecycle runs onViewCreated
        // before onResume, so the first scan finds the handler ready.
        mHandler = Handler()
        val bluetoothManager =
            requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // The scan sheet must be assigned and collapsed before any scan result can try to expand
        // it.
        initBottomSheet()
        initRecyclerView()
        initRealm()
    }
    private fun initRealm(){
        realm=  Realm.getDefaultInstance()

    }


    private fun initRecyclerView():RecyclerView {

        val rvScan=requireView().findViewById<RecyclerView>(R.id.rvDevices)
        scanDevicesAdapter = ScanDevicesAdapter()
        rvScan.adapter = scanDevicesAdapter
        rvScan.layoutManager = LinearLayoutManager(requireContext())
        // A tap records the address so that a later disconnect event reconnects to it, stops
        // scanning, stores a PairedDevices record if needed, connects and collapses the sheet; any
        // exception along the way is only logged.
        scanDevicesAdapter.setOnItemClickListener {
            val deviceAddress=it.address
            val deviceName=it.bluetoothName
            try {
                addressFound = deviceAddress
                val userId=runBlocking {userPreferences.user_id.first()} as String
                // Random id used as the Realm primary key for a newly stored record.
                val deviceId=UUID.randomUUID().toString()
                scanLeDevice(false)
                // A count of 1 or more means this address was paired before, so no new record is
                // written but the connect below still runs.
                val realmSize=realm.where(PairedDevices::class.java).equalTo("address",deviceAddress).count()
                Log.d(TAG, "initRecyclerView: REAMLCOUNT ${realmSize}")
                // store the device only the first time it is paired
                if (realmSize==(0).toLong()){
                    // All the fields below are set inside one write transaction and committed
                    // together.
                    realm.executeTransaction {
                        val db = it.createObject(PairedDevices::class.java,deviceId)
                        db.userId = userId.toString()
                        db?.address = deviceAddress
                        // Before userData has loaded, or without a group, the group id stays empty
                        // and the device is still paired and connected.
                        if (this@BpConnectionFragment::userData.isInitialized) {
                            userData.data?.userPersonalInfo?.groupId?.let { groupId -> db.groupId = groupId }
                        }
                        db?.deviceType = "DEVICE_TYPE_BP"
                    }
                }
                BluetoothLeManager.instance!!.connectDevice(deviceAddress)
                bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_COLLAPSED
                when(it.address){
                    "1"->{


                    }
                    "2"->{
                    }
                }
            }catch (e:Exception){
                Log.d(TAG, "initRecyclerView: $e")

            }

        }
        // addDevice later appends to this same list object and calls notifyDataSetChanged, instead
        // of submitting a new list.
        scanDevicesAdapter.submitList(bluetoothModelList)



        return rvScan
    }
    private var mHandler: Handler? = null
    /**
     * Scan timeout in milliseconds, which is ten seconds.
     */
    private val SCAN_PERIOD: Long = 10000
    private var mScanning = false
    /**
     * Clearing pending callbacks first means a restart resets the timeout and a stop cancels it;
     * for example, a retry seven seconds after a start drops the old timeout, and the new one
     * fires ten seconds after the retry.
     */
    private fun scanLeDevice(enable: Boolean) {
        Log.d(TAG, "scanLeDevice: called $enable")
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            if (enable) {
                // stop scanning after SCAN_PERIOD and show the error sheet if nothing was found
                mHandler!!.postDelayed({
                    mScanning = false
                    mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
                    // This class never clears bluetoothDeviceList, so once any device has been
                    // added, later timeouts show no error sheet.
                    if (bluetoothDeviceList!!.size==0){
                        Log.d(TAG, "scanLeDevice: error ")
                        try {
                            // requireView throws if the view is gone by the time the delayed
                            // callback runs, so the exception is caught here.
                            showScanError()

                        }catch (e:Exception){

                        }
                    }
                }, SCAN_PERIOD)
                mScanning = true
                mBluetoothAdapter!!.startLeScan(mLeScanCallback)
            } else {
                mScanning = false
                mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
            }

        }

    }
    private fun showScanError(){
        // After this reassignment, collapses elsewhere target the no-device sheet until the Retry
        // handler points bottomSheetBehavior back at the scan sheet.
        bottomSheetBehavior=BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.no_device_bottom_sheet))
        bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_EXPANDED

    }
    var connectCalled=false
    private fun hideErrorScan(){
        bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_COLLAPSED
    }
    private fun initBottomSheet(){
        // The scan sheet starts collapsed and is expanded by addDevice once a result arrives.
        bottomSheetBehavior=BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.scan_bottom_sheet))
        bottomSheetBehavior?.let {
            it.state=BottomSheetBehavior.STATE_COLLAPSED
            it.addBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

            })

        }
    }
    var deviceAddressList: ArrayList<String>?=null
    var isDeviceBlinking=false
    var addressFound=""
    /**
     * Scan callbacks repeat for the same device; the contains check skips any device already
     * listed, since BluetoothDevice equality compares addresses.
     */
    fun addDevice(device: BluetoothDevice?) {
        if (!bluetoothDeviceList.contains(device)) {
            val name=device!!.name
            Log.d(TAG, "addDevice: ${device.name}")
            // An unnamed device is not added, so a later report of the same device that carries a
            // name is still checked.
            if (name==null||name.isEmpty())return
            // The match ignores case; only names that contain this model string go on to be named
            // and listed.
            if (!name.contains("BP2941",true)) return
            // The first matching branch wins; for example, a name such as "BP2941-A" gets the
            // display name "Dr Trust BP Monitor".
            val actualName=
                if (name.contains("SWAN")){
                "Smart Body Fat Scale"
            }else if(name.contains("IFB7")){
                "Smart Body Fit and Composition Scale 2.0"
            }else if (name.contains("DRTECG1")){
                "Portable ECG Smart Connect 1201"
            }else if (name.contains("BP2941",true)){
                "Dr Trust BP Monitor"
            }else if(name.contains("Dr Trust")){
                "Health & Fitness Tracker with Heart Rate-8001"
            }
else ""

            // The two lists are kept in step, so index i in each describes the same device.
            bluetoothDeviceList.add(device)
            bluetoothModelList.add(BluetoothScanModel(device.name!!,device.address!!,actualName))
            scanDevicesAdapter.notifyDataSetChanged()

            // a device already known to the activity is connected right away
            if (deviceAddressList!=null){
                if (deviceAddressList!!.contains(device.address)){
                    isDeviceBlinking=true
                    addressFound=device.address!!

                }
            }
            // Once set, the flag is never reset in this class, so every new device listed
            // afterwards also triggers a connect to addressFound.
            if (isDeviceBlinking){
                scanLeDevice(false)
                bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_COLLAPSED
                BluetoothLeManager.instance!!.connectDevice(addressFound)

            }
            else{
                try {

                    // Shows the number of listed devices, such as " (2)"; the try block covers the
                    // case where the view is gone when a late scan result arrives.
                    requireView().findViewById<TextView>(R.id.tvDeviceCount).text = " (" + bluetoothDeviceList.size.toString() + ")"
                    if (bluetoothModelList.size > 0) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                    }

                }catch (e :Exception){

                }
            }
        }
    }

    private var mBluetoothAdapter: BluetoothAdapter? = null
    var bluetoothDeviceList: MutableList<BluetoothDevice> = ArrayList()
    var bluetoothModelList: MutableList<BluetoothScanModel> = ArrayList()
    /**
     * Safe to call when nothing was subscribed or the subscription is already disposed.
     */
    private fun unsubscribe(){
        subscription?.let {
            if (!it.isDisposed){
                it.dispose()
            }
        }
    }
    /**
     * The subscription is created before any scan starts, so a connect event raised by an
     * auto-connect in addDevice is not missed.
     */
    override fun onResume() {
        super.onResume()
        initSubscription()
        // When a device is already connected, scanning is skipped and the flow moves straight to
        // the instructions step.
        if (BluetoothLeManager.instance!!.isConnected()){
            Log.d(TAG, "onResume: ${mBluetoothAdapter!!.isEnabled()}")
            navigateToStep()
        }else{
            scanLeDevice(true)
        }
        Log.d(TAG, "addDevice:isConnected ${BluetoothLeManager.instance!!.isConnected()}")
    }

    override fun onPause() {
        // Stopping the scan first also cancels the pending timeout, so the error sheet cannot
        // appear after the fragment has paused.
        scanLeDevice(false)
        unsubscribe()
        super.onPause()

    }

    override fun onStart() {
        super.onStart()

    }
    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Called for each advertisement report, repeats included; addDevice removes the duplicates.
     */
    private val mLeScanCallback: BluetoothAdapter.LeScanCallback = object : BluetoothAdapter.LeScanCallback {
        override fun onLeScan(
            device: BluetoothDevice?,
            rssi: Int,
            scanRecord: ByteArray?
        ) {
            Log.d(TAG, ": mLeScanCallback ${device!!.name}  ${device.address}")
            addDevice(device)
        }
    }

    /**
     * Puts the two strings under the keys that onCreate reads back into param1 and param2.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BpConnectionFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
