/*
 * Drives a Bluetooth body-scale session on one screen. Scanning fills a device list, and tapping
 * an entry stops the scan and connects. The bound WBYBinder service then delivers weight,
 * algorithm and body-fat callbacks, which are written into text views. The binder field, set and
 * cleared by the service bind callbacks, is the handle every device command goes through. A weight
 * reading of command type 2 syncs the fixed user profile with its ADC to the scale, while
 * algorithm info is turned into body-fat figures locally and shown through onGetFatData, the same
 * display path as fat data sent by the scale.
 */
package com.lanveren.drtrustscaleconnect.activity

import aicare.net.cn.iweightlibrary.AiFitSDK
import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity
import aicare.net.cn.iweightlibrary.entity.AlgorithmInfo
import aicare.net.cn.iweightlibrary.entity.BodyFatData
import aicare.net.cn.iweightlibrary.entity.BroadData
import aicare.net.cn.iweightlibrary.entity.DecimalInfo
import aicare.net.cn.iweightlibrary.entity.User
import aicare.net.cn.iweightlibrary.entity.WeightData
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig
import aicare.net.cn.iweightlibrary.utils.ParseData
import aicare.net.cn.iweightlibrary.wby.WBYService.WBYBinder
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.DeviceAdapter
import kotlinx.android.synthetic.main.activity_main.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * Receives scale callbacks from the library's base activity and permission results from
 * EasyPermissions; both permission callbacks are empty, so granting or denying changes nothing
 * here.
 */
class MainActivity : BleProfileServiceReadyActivity<WBYBinder?>(),
    EasyPermissions.PermissionCallbacks {
    private val TAG = "MainActivity"
    private var unit: Byte = 0
    /**
     * The single profile built in initUser; its sex, age, weight and height feed the local
     * body-fat calculation, and its adc is overwritten by each type-2 weight reading.
     */
    private var user: User? = null
    private val userList: MutableList<User> = ArrayList()
    /**
     * Null until onServiceBinded and again after onServiceUnbinded; onResume binds the service
     * while it is null.
     */
    var binder: WBYBinder? = null
    /**
     * Last isBright value seen in a broadcast, starting false; a change in it empties the device
     * list.
     */
    var blinkState = false
    private lateinit var deviceAdapter: DeviceAdapter
    var broadDataList: MutableList<BroadData> = ArrayList()
    /**
     * Grows only when a new BroadData enters broadDataList, and is cleared together with it by the
     * scan buttons.
     */
    var addressList: MutableList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Permissions are requested before the SDK is initialised and before BLE support is
        // checked.
        requestPermissions()
        // Must run before the click listener below, because deviceAdapter is lateinit and reading
        // it earlier would throw.
        initRecyclerView();
        initUser();
        deviceAdapter.setOnItemClickListener {
            Log.d(TAG, "onCreate: {$it}");
            // Scanning stops before the connect attempt to the tapped device's address.
            stopScan();
            startConnect(it.address);
        }

        // Both lists are emptied and the adapter refreshed, so results from an earlier scan don't
        // stay on screen.
        btnScan.setOnClickListener {
            startScan();
            addressList.clear();
            broadDataList.clear();
            deviceAdapter.notifyDataSetChanged()

        }

        btnDisconnect.setOnClickListener {
            // When no service is bound, binder!! throws and the empty catch swallows it, so the
            // click does nothing.
            try {
                binder!!.disconnect();
            } catch (e: Exception) {

            }
        }

        btnStopScan.setOnClickListener {
            stopScan();
            addressList.clear();
            broadDataList.clear();
            deviceAdapter.notifyDataSetChanged()

        }

        AiFitSDK.getInstance().init(this)

        // The listeners above are already set when an unsupported device finishes the activity;
        // return skips the remaining setup.
        if (!ensureBLESupported()) {
            finish()
            return
        }
        initPermissions();
        // Only shows the enable dialog; the activity keeps running whether or not Bluetooth is
        // turned on.
        if (!isBLEEnabled) {
            showBLEDialog()
        }

    }

    override fun onResume() {
        super.onResume()
        // Binding is skipped while a binder is held, so resuming with a bound service does not
        // call bindService again.
        if (binder == null)
            bindService(null);
    }

    private fun setWeighDataText(weight: String) {
        tvWeight.text = getString(R.string.weight, weight)
    }

    /**
     * Blanks every body-composition field but leaves tvWeight, which onGetWeightData sets right
     * after calling this.
     */
    private fun clearTextViews() {
        tvBmi.text = "";
        tvBFR.text = "";
        tvMuscleRate.text = "";
        tvBodyWater.text = "";
        tvBoneMass.text = "";
        tvBmr.text = "";
        tvMetabolicAge.text = "";
        tvVfat.text = "";
        tvSubcutaneousFat.text = "";
        tvWeightCOntrol.text = "";
        tvFatMass.text = "";
        tvWeightWithoutFat.text = "";
        tvMuscleMass.text = "";
        tvProteinMass.text = "";
        tvObesity.text = "";
    }

    private fun initUser() {
        user = User(
            1,
            1,
            25,
            169,
            59,
            0
        )
        userList.add(user!!)

    }

    private fun initRecyclerView(): RecyclerView {
        val recyclerView = rvDevices;
        deviceAdapter = DeviceAdapter()
        recyclerView.adapter = deviceAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        return recyclerView
    }


    private fun initPermissions() {
        val str = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        )
        ActivityCompat.requestPermissions(this, str, 0)
    }

    override fun onGetSettingStatus(status: Int) {
        Log.d(TAG, "onGetSettingStatus: $status")
        // A status of 1 empties the visible device list; other values are only logged.
        if (status == 1) {
            broadDataList.clear();
            deviceAdapter.notifyDataSetChanged()
        }
    }

    override fun onGetDecimalInfo(decimalInfo: DecimalInfo?) {
        Log.d(TAG, "onGetDecimalInfo: $decimalInfo")
    }

    override fun onError(msg: String?, errorCode: Int) {
        Log.d(TAG, "onError: $msg ,   $errorCode")
    }

    override fun getAicareDevice(aicareDevice: BroadData?) {
        // aicareDevice!! throws on a null broadcast before any list is touched.
        Log.d(TAG, "getAicareDevice: ${aicareDevice!!.deviceType}")
        aicareDevice.isBright
        broadDataList.contains(aicareDevice)
        // A change of the blink state starts a fresh list, shown in reverse order
        var isRefresh = false
        // For example, with blinkState false and a broadcast whose isBright is true, blinkState
        // becomes true and the list is emptied, so only this device ends up listed.
        if (blinkState != aicareDevice.isBright) {
            blinkState = aicareDevice.isBright
            isRefresh = true
            broadDataList.clear();
        }
        // contains uses BroadData equality, so a repeated broadcast of an equal device neither
        // grows the list nor adds its address again.
        if (broadDataList.contains(aicareDevice).not()) {
            addressList.add(aicareDevice.address)
            broadDataList.add(aicareDevice)
            deviceAdapter.notifyDataSetChanged()
        }
        if (isRefresh) {
            broadDataList.reverse()
        }

        // The adapter is handed the same mutable list on every call, including calls where nothing
        // was added.
        deviceAdapter.submitList(broadDataList)
    }

    override fun onGetResult(code: Int, msg: String?) {
        Log.d(TAG, "onGetResult: $code , $msg")
    }

    override fun onGetFatData(flag: Boolean, data: BodyFatData?) {
        //It will calculate bodyfat
        Log.d(TAG, "onGetFatData: $flag ,  $data")
        // The profile is sent only when connected, bound and the reading has a non-zero ADC; the
        // display below runs in every case.
        if (isDeviceConnected)
            if (binder != null) {
                if (data!!.adc != 0) {
                    binder!!.updateUser(user)
                }
            }
        tvBmi.text = data!!.bmi.toString()
        tvBFR.text = data.bfr.toString()
        tvMuscleRate.text = data.rom.toString()
        tvBodyWater.text = data.vwc.toString()
        tvBoneMass.text = data.bm.toString()
        // BMR gets a Kcal suffix and the visceral and subcutaneous fat values a percent sign; the
        // earlier fields are shown as raw numbers.
        tvBmr.text = data.bmr.toString() + "Kcal"
        tvMetabolicAge.text = data.bodyAge.toString()
        tvVfat.text = data.uvi.toString() + "%"
        tvSubcutaneousFat.text = data.sfr.toString() + "%"

        // Derived figures come from this reading's weight, body-fat rate, muscle rate and pp, with
        // the first two arguments given as literals rather than read from user.
        val moreFatData = AicareBleConfig.getMoreFatData(
            1,
            169,
            data.weight,
            data.bfr,
            data.rom,
            data.pp
        )
        tvWeightCOntrol.text = moreFatData!!.controlWeight.toString()
        tvFatMass.text = moreFatData.fat.toString() + "Kg"
        tvWeightWithoutFat.text = moreFatData.removeFatWeight.toString() + "Kg"
        tvMuscleMass.text = moreFatData.muscleMass.toString() + "Kg"
        tvProteinMass.text = moreFatData.protein.toString() + "Kg"
        tvObesity.text = moreFatData.fatLevel.toString()
        Log.d(TAG, "onGetFatData: morefatData $moreFatData")
    }

    override fun onGetCMD(p0: String?) {
        Log.d(TAG, "onGetCMD: $p0")
        super.onGetCMD(p0)
    }

    override fun onGetAlgorithmInfo(info: AlgorithmInfo?) {
        Log.d(TAG, "onGetAlgorithmInfo: $info")
        // A null info returns before any calculation.
        if (info == null) {
            return
        }
        val adc = getString(R.string.adc, info.adc.toString())
        val algorithm_id =
            getString(R.string.algorithm_id, info.algorithmId)
        if (user != null) {
            // Body fat is computed on the phone from the algorithm id, the profile's sex, age,
            // weight and height, and the ADC the scale reported.
            val bodyFatData = AicareBleConfig.getBodyFatData(
                info.algorithmId,
                user!!.sex,
                user!!.age,
                user!!.weight,
                user!!.height,
                info.adc
            )
            // Filled with the profile fields, the computed values and the current date and time,
            // with number fixed at 1.
            val data = BodyFatData()
            data.apply {
                age = user!!.age
                weight = user!!.weight
                sex = user!!.sex
                height = user!!.height
                this.adc = info.adc
                bfr = bodyFatData.bfr
                bm = bodyFatData.bm
                bmi = bodyFatData.bmi
                bmr = bodyFatData.bmr
                bodyAge = bodyFatData.bodyAge
                pp = bodyFatData.pp
                rom = bodyFatData.rom
                vwc = bodyFatData.vwc
                sfr = bodyFatData.sfr
                uvi = bodyFatData.uvi
                decimalInfo = info.decimalInfo
                number = 1
                date = ParseData.getDate()
                time = ParseData.getTime()
            }
            // Passing false sends the locally computed figures through the same display path as
            // fat data from the scale; because its adc is info.adc, a non-zero value also triggers
            // updateUser when connected.
            onGetFatData(false, data)
        }
    }

    override fun onServiceUnbinded() {
        Log.d(TAG, "onServiceUnbinded: ")
        binder = null
    }

    override fun onServiceBinded(binder: WBYBinder?) {
        Log.d(TAG, "onServiceBinded: $binder")
        this.binder = binder
    }

    override fun onGetWeightData(data: WeightData?) {
        // A zero weight wipes the composition fields left from the previous measurement.
        if (data!!.weight == 0.0) {
            clearTextViews()
        }
        Log.d(TAG, "onGetWeightData:ADC is  " + data.adc)
        // The raw weight is divided by 100 for display, so 5920.0 becomes 59.2 and shows as
        // 59.2Kg.
        val weight = data.weight / 100
        tvWeight.text = weight.toString() + "Kg"
        Log.d(TAG, "onGetWeightData: " + data.cmdType)
        // Only command type 2 copies the reading's ADC into the profile and syncs it; other types
        // just update the weight text.
        if (data.cmdType == 2)
            if (binder != null && user != null) {
                Log.d(TAG, "onGetWeightData: user sync " + user + "   " + data.weight)
                user!!.adc = data.adc
                binder!!.syncUser(user)
            }
    }

    private fun requestPermissions() {
        // Returns early when PermissionUtil reports the permissions as held, so no rationale
        // dialog appears.
        if (PermissionUtil.hasBluetoothPermissions(this)) return
        // if not then request
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 the request leaves out background location.
            EasyPermissions.requestPermissions(
                this,
                "You need to Accept Location Permission to use this App", 0,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        } else {
            // From Android 10 on, ACCESS_BACKGROUND_LOCATION is added to the same four
            // permissions, under the same request code 0.
            EasyPermissions.requestPermissions(
                this,
                "You need to Accept Location Permission to use this App", 0,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }


    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onStateChanged(deviceAddress: String?, state: Int) {
        super.onStateChanged(deviceAddress, state)
        // The state numbers match the labels in the log lines; values outside 0 to 5 leave the
        // status text unchanged.
        when (state) {
            4 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTING $deviceAddress")
                btnConnectionStatus.text = "CONNECTING to $deviceAddress"
            }

            1 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTED $deviceAddress")
                btnConnectionStatus.text = "Connected to $deviceAddress"
            }

            0 -> {
                Log.d(TAG, "onStateChanged: STATE_DISCONNECTED $deviceAddress")
                btnConnectionStatus.text = "Disconnected"
            }
            3 -> {
                Log.d(TAG, "onStateChanged: STATE_INDICATION_SUCCESS $deviceAddress")
                btnConnectionStatus.text = "Connected measure $deviceAddress"
            }
            5 -> {
                Log.d(TAG, "onStateChanged: STATE_TIME_OUT")
                btnConnectionStatus.text = "Timeout"
            }
            2 -> {
                Log.d(TAG, "onStateChanged: STATE_SERVICES_DISCOVERED $deviceAddress")
                btnConnectionStatus.text = "Service Discovered"
            }
        }
    }

    override fun onDestroy() {
        // The scan stops and a connected device is disconnected before super.onDestroy runs.
        stopScan()
        if (isDeviceConnected)
            binder!!.disconnect()
        super.onDestroy()
    }
}
