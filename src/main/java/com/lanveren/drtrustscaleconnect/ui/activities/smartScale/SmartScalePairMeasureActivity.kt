/*
 * Drives the pairing screen from intent extras and library callbacks. The extras choose between
 * connecting at once and scanning. Scan results come back through DeviceLeScanCallback into
 * addDevice. Once connected, onStateChanged moves the navigation graph on. After that,
 * onGetWeightData and onGetFatData fill the shared weight, user, profile and fatData fields in a
 * set order. The settled-weight frame must come first, because onGetFatData drops figures until
 * that frame has built the scale user.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import aicare.net.cn.iweightlibrary.AiFitSDK
import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity
import aicare.net.cn.iweightlibrary.entity.AlgorithmInfo
import aicare.net.cn.iweightlibrary.entity.BodyFatData
import aicare.net.cn.iweightlibrary.entity.BroadData
import aicare.net.cn.iweightlibrary.entity.DecimalInfo
import aicare.net.cn.iweightlibrary.entity.User
import aicare.net.cn.iweightlibrary.entity.WeightData
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig
import aicare.net.cn.iweightlibrary.wby.WBYService.WBYBinder
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ScanDevicesAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.AddressConnect
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel
import com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.SmartScaleBtCheckFragment
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import io.realm.Realm
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Pairs an aicare (SWAN) body-composition scale and takes a reading with it, through the scale navigation graph:
 * Bluetooth check, scan (found scales in the bottom sheet; a tap goes to ScanItemClickHandler), paired, step on,
 * measure. The chosen user's sex, age and height go to the scale with the stable weight; its figures are shown, and
 * Done (SaveClickListener) stores the reading for that user and opens the measurement screen.
 */
class SmartScalePairMeasureActivity : BleProfileServiceReadyActivity<WBYBinder>(),
    SmartScaleBtCheckFragment.BluetoothEnabledInFragment {

    val TAG = "SmartScalePairMeasure"
    lateinit var realm: Realm
    lateinit var userPreferences: UserPreferences
    lateinit var userData: PrimaryUserData
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * The scale to connect to: the "address" extra, else the first address-list entry, else empty,
     * which makes connectOrScan scan.
     */
    var addressString = ""
    var pairFromPage: PairFromPage? = null
    /**
     * Starts as the stored user id and is replaced by the first member of the family selection, if
     * one arrives.
     */
    var selectUserId: String? = null
    /**
     * Kilograms from the settled-weight frame, read later by scaleUser and by getMoreFatData.
     */
    var weight = 0.0
    /**
     * Non-null once figures have arrived; passVal uses this to decide whether to hand over the
     * weight right away.
     */
    var fatData: BodyFatData? = null
    var weightControl: Double? = null
    var weightWithoutFat: Double? = null
    var obesityLevel: Any? = null
    var muscleRate1: Double? = null
    private var binder: WBYBinder? = null
    /**
     * Built at the settled-weight frame; while it is null, onGetFatData ignores incoming figures.
     */
    private var user: User? = null
    /**
     * Body data for scaleUser, taken from the family selection or else from the signed-in user's
     * record.
     */
    private var profile: UserPersonalInfo? = null
    private var navigateMeasure: NavigateMeasure? = null
    private var measuredWeight = ""
    private var addressList: ArrayList<AddressConnect> = ArrayList()
    /**
     * Scales listed so far, one per address.
     */
    private val scanModels: MutableList<BluetoothScanModel> = ArrayList()
    private val scanDevicesAdapter = ScanDevicesAdapter()
    /**
     * One instance is used for both start and stop, so stopLeScan ends the same scan that
     * connectOrScan started.
     */
    private val leScanCallback = DeviceLeScanCallback(this)

    companion object {
        const val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
    }

    /** The measure page, told the weight once the figures are in; SmartScaleMeasureActivity tells it the same way. */
    interface NavigateMeasure : SmartScaleMeasureActivity.NavigateMeasure

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_pair_measure)
        userPreferences = UserPreferences(this)
        AiFitSDK.getInstance().init(this)
        realm = Realm.getDefaultInstance()
        // HOMEPAGE changes both how connectOrScan finds the scale and where onStateChanged
        // navigates.
        pairFromPage = intent.getSerializableExtra("from_page") as PairFromPage?
        @Suppress("UNCHECKED_CAST")
        addressList = intent.getSerializableExtra(EXTRAS_DEVICE_ADDRESS) as? ArrayList<AddressConnect> ?: ArrayList()
        // Example: with no "address" extra and an address list of [A, B], A is used; with neither,
        // the value is empty.
        addressString = intent.getStringExtra("address") ?: addressList.firstOrNull()?.address ?: ""

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.scan_bottom_sheet))
        findViewById<RecyclerView>(R.id.rvDevices).apply {
            adapter = scanDevicesAdapter
            layoutManager = LinearLayoutManager(this@SmartScalePairMeasureActivity)
        }
        scanDevicesAdapter.setOnItemClickListener(ScanItemClickHandler(this))
        findViewById<AppCompatButton>(R.id.btnDone).setOnClickListener(SaveClickListener(this))

        val viewModel = ViewModelProvider(
            this, MainViewmodelProviderFactory(application, MainRepository(userPreferences, UserDatabase(this)))
        )[MainViewModel::class.java]
        // Blocks until the stored user id is read, so the observers below get an id; a missing id
        // becomes an empty string.
        val userId = runBlocking { userPreferences.user_id.first() } ?: ""
        selectUserId = userId
        viewModel.getUserData(userId).observe(this) {
            if (it.isNotEmpty()) {
                userData = it.first()
                if (profile == null) profile = userData.data?.userPersonalInfo
            }
        }
        // The reading goes to the user chosen in the app (the family switcher), with that user's body data.
        viewModel.selectedUserAndFamilyData.observe(this) { family ->
            family.firstOrNull()?.let {
                selectUserId = it.userId
                profile = it.secondaryUser?.userPersonalInfo ?: profile
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With Bluetooth off nothing starts here; onBluetoothEnabled starts it later.
        if (isBLEEnabled) connectOrScan()
    }

    override fun onPause() {
        // Only the scan stops here; the scale connection lasts until onDestroy.
        stopLeScan()
        super.onPause()
    }

    override fun onDestroy() {
        // Disconnects before realm is closed.
        binder?.disconnect()
        realm.close()
        super.onDestroy()
    }

    /**
     * Called by SmartScaleBtCheckFragment through BluetoothEnabledInFragment.
     */
    override fun onBluetoothEnabled(isBluetoothEnabled: Boolean) {
        if (isBluetoothEnabled) connectOrScan() else stopLeScan()
    }

    /**
     * A scale picked before is connected to at once; otherwise the scan lists the scales around. From the home page
     * the paired scale is taken as it is found, as if tapped (ScanItemClickHandler: SWAN connects, others go on to
     * SmartScalePairSunsenActivity).
     */
    private fun connectOrScan() {
        // Keeps a resume from starting a second connection or scan while one is already up.
        if (isDeviceConnected) return
        // From the home page the stored address is not connected directly; the scan runs so that
        // addDevice can match it.
        if (addressString.isNotEmpty() && pairFromPage != PairFromPage.HOMEPAGE) startConnect(addressString)
        else BluetoothAdapter.getDefaultAdapter().startLeScan(leScanCallback)
    }

    private fun stopLeScan() {
        BluetoothAdapter.getDefaultAdapter()?.stopLeScan(leScanCallback)
    }

    /** A scale was picked from the list: the scan ends. */
    fun setAddressFound(address: String) = stopLeScan()

    /** A scan result: scales (SWAN, IF_B7) are listed once each in the bottom sheet. */
    fun addDevice(device: BluetoothDevice) {
        // Unnamed devices are skipped.
        val name = device.name ?: return
        // Matched ignoring case, so "swan-01" passes and other devices are dropped.
        if (!name.contains("SWAN", true) && !name.contains("IF_B7", true)) return
        if (scanModels.any { it.address == device.address }) return
        scanModels.add(BluetoothScanModel(name, device.address, getString(R.string.scale_device_name)))
        // The adapter is given the whole list each time a scale is added.
        scanDevicesAdapter.submitList(scanModels)
        scanDevicesAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvDeviceCount).text =
            resources.getQuantityString(R.plurals.scale_devices_found, scanModels.size, scanModels.size)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        // From the home page, the paired scale is taken as soon as it appears, just as if it had
        // been tapped.
        if (pairFromPage == PairFromPage.HOMEPAGE && device.address == addressString) ScanItemClickHandler(this)(scanModels.last())
    }

    /**
     * The measure page registers here. If figures arrived before it did, it gets the weight at
     * once; otherwise it gets it from onGetFatData.
     */
    fun passVal(fragmentCommunicator: NavigateMeasure) {
        navigateMeasure = fragmentCommunicator
        if (fatData != null) fragmentCommunicator.setWeight(measuredWeight)
    }

    override fun onStateChanged(deviceAddress: String?, state: Int) {
        super.onStateChanged(deviceAddress, state)
        Log.d(TAG, "onStateChanged: $deviceAddress $state")
        // 3: the scale's notifications are on, it is connected for good.
        if (state != 3 || deviceAddress == null) return
        // Stores the connected scale's address before navigating.
        realm.executeTransaction(DeviceConnectedTransaction(deviceAddress))
        val navController = Navigation.findNavController(this, R.id.navHostSmartFragment)
        // From the home page the flow goes straight to step-on. From the scan page it takes that
        // page's action to the success screen; from anywhere else it goes to the second success
        // destination.
        when {
            pairFromPage == PairFromPage.HOMEPAGE -> navController.navigate(R.id.smartScaleStepFragment)
            navController.currentDestination?.id == R.id.smartScaleScanFragment ->
                navController.navigate(R.id.action_smartScaleScanFragment_to_pairScaleSuccessFragment)
            else -> navController.navigate(R.id.pairScaleSuccessFragment2)
        }
    }

    override fun onGetWeightData(weightData: WeightData?) {
        if (weightData == null) return
        val navController = Navigation.findNavController(this, R.id.navHostSmartFragment)
        // Any weight frame, including an unsettled one, brings up the measure page if it is not
        // already showing.
        if (navController.currentDestination?.id != R.id.smartScaleMeasureFragment) {
            navController.navigate(R.id.smartScaleMeasureFragment)
        }
        // Frame 2 is the settled weight (hundredths of a kg) with the impedance; the scale then gets the user's
        // profile and answers with the figures.
        if (weightData.cmdType == 2) {
            // Example: 7250 becomes 72.5 kg.
            weight = weightData.weight / 100.0
            measuredWeight = getString(R.string.scale_list_weight, weight)
            // The frame's adc value goes into the scale user alongside the profile data.
            user = scaleUser(weightData.adc)
            // Sending the user makes the scale answer with body figures, which arrive in
            // onGetFatData.
            binder?.syncUser(user)
        }
    }

    override fun onGetFatData(isHistory: Boolean, bodyFatData: BodyFatData?) {
        if (bodyFatData == null || !isDeviceConnected) return
        // Figures arriving before a settled weight are dropped.
        val scaleUser = user ?: return
        // The extra figures are worked out from sex, height, the settled weight and the scale's
        // bfr, rom and pp.
        val moreFatData = AicareBleConfig.getMoreFatData(
            scaleUser.sex, scaleUser.height, weight, bodyFatData.bfr, bodyFatData.rom, bodyFatData.pp
        )
        fatData = bodyFatData
        weightControl = moreFatData.controlWeight
        weightWithoutFat = moreFatData.removeFatWeight
        obesityLevel = moreFatData.fatLevel
        muscleRate1 = moreFatData.muscleMass
        // Reaches the measure page only if it has already registered through passVal.
        navigateMeasure?.setWeight(measuredWeight)
        findViewById<TextView>(R.id.tvBodyFigures).text = getString(
            R.string.scale_body_figures, bodyFatData.bmi, bodyFatData.bfr, bodyFatData.rom, bodyFatData.vwc,
            bodyFatData.bm, bodyFatData.bmr, bodyFatData.uvi, bodyFatData.bodyAge
        )
        // Shows the add-user area once the figures are on screen.
        findViewById<View>(R.id.include_add_user).visibility = View.VISIBLE
    }

    /** The chosen user as the scale takes it: sex 1 male / 2 female, age, height in cm (25 and 169 when unknown). */
    private fun scaleUser(adc: Int): User {
        val info = profile
        // Any gender other than "female" (ignoring case), including a missing one, counts as male
        // (1).
        val sex = if (info?.gender.equals("FEMALE", true)) 2 else 1
        // The birth date is read as dd/MM/yyyy; a missing date or any failure in parsing or age
        // calculation gives 25.
        val age = info?.dateOfBirth?.let { dob ->
            runCatching {
                val c = Calendar.getInstance().apply { time = ConvertUtils.getDateFromString(dob, "dd/MM/yyyy") }
                ConvertUtils.getAge(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DATE]).toInt()
            }.getOrNull()
        } ?: 25
        // Heights in feet are stored as "feet.inches", e.g. "5.11".
        val height = info?.userHeight?.toDoubleOrNull()?.let {
            // Example: "5.11" in ft is 5×12+11 = 71 in, so 180.34 cm, giving 180. Any other unit
            // is taken as cm, so "172.6" gives 172. An unparseable height gives 169.
            if (info.userHeightUnit.equals("ft", true)) {
                val feet = info.userHeight!!.substringBefore(".").toInt()
                val inches = info.userHeight!!.substringAfter(".", "0").toInt()
                (feet * 12 + inches) * 2.54
            } else it
        }?.toInt() ?: 169
        // The constructor takes whole kilograms (72.5 → 72); the unrounded 72.5 is then set on the
        // User's weight.
        return User(1, sex, age, height, weight.toInt(), adc).apply { weight = this@SmartScalePairMeasureActivity.weight }
    }

    override fun onServiceBinded(binder: WBYBinder?) {
        // Kept for syncUser and disconnect; while it is null those calls are skipped.
        this.binder = binder
    }

    override fun onServiceUnbinded() {
        binder = null
    }

    /**
     * This and the library callbacks below only log what they receive.
     */
    override fun onError(errorMsg: String?, errorCode: Int) {
        Log.d(TAG, "onError: $errorMsg $errorCode")
    }

    override fun onGetSettingStatus(status: Int) {
        Log.d(TAG, "onGetSettingStatus: $status")
    }

    override fun onGetResult(index: Int, result: String?) {
        Log.d(TAG, "onGetResult: $index $result")
    }

    override fun onGetDecimalInfo(decimalInfo: DecimalInfo?) {
        Log.d(TAG, "onGetDecimalInfo: $decimalInfo")
    }

    override fun onGetAlgorithmInfo(algorithmInfo: AlgorithmInfo?) {
        Log.d(TAG, "onGetAlgorithmInfo: $algorithmInfo")
    }

    /**
     * Broadcast data from the scale is ignored.
     */
    override fun getAicareDevice(broadData: BroadData?) {
    }
}
