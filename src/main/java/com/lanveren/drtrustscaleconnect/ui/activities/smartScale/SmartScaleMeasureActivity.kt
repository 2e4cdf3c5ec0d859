/*
 * Runs one measurement session with a Bluetooth body-fat scale through the scale library's bound
 * service, then stores the result in Realm when the user taps Done. Each resume checks Bluetooth
 * and either connects to the address passed in the intent or routes to a Bluetooth check screen.
 * Weight readings open the measure fragment and record the weight. Algorithm info is turned into
 * body-fat figures on the phone and fed through onGetFatData, which hands the weight text to the
 * fragment and derives extra metrics. The Done handler reads fatData, morefatData and Weight, so
 * those callbacks must have run before it is tapped.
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
import aicare.net.cn.iweightlibrary.utils.ParseData
import aicare.net.cn.iweightlibrary.wby.WBYService.WBYBinder
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.Navigation
import cn.net.aicare.MoreFatData
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SmartScaleMeasureActivity :
    BleProfileServiceReadyActivity<WBYBinder>() {
    private val TAG = "SmartScaleMeasureActivi"
    /**
     * Set in onServiceBinded and cleared in onServiceUnbinded, so callbacks check it for null
     * before syncing or updating the user.
     */
    var binder: WBYBinder? = null
    /**
     * The single profile built in initUser; its weight is replaced by each cmdType 2 reading
     * before body fat is calculated.
     */
    private var user: User? = null
    var fatData: BodyFatData? = null
    /**
     * Makes sure the first weight reading moves to the measure fragment only once per activity.
     */
    var navigated: Boolean = false
    var weightData: WeightData? = null
    var morefatData: MoreFatData? = null
    var navigateMeasure: NavigateMeasure? = null
    /**
     * Kilograms from the latest cmdType 2 reading; this, not the fat data's weight, is what Done
     * saves.
     */
    var Weight: Double = 0.0
    private val userList: MutableList<User> = ArrayList()
    private var unit: Byte = 0
    /**
     * Scale address from the "address" extra, or empty when the extra is absent; checkBluetooth
     * connects to it.
     */
    var addressString = "";
    var pairFromPage: PairFromPage? = null
    var measuredWeight = ""
    /**
     * Opened in initRealm and closed in onDestroy only if it was initialized.
     */
    lateinit var realm: Realm
    lateinit var userPreferences: UserPreferences
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_measure)
        userPreferences = UserPreferences(this@SmartScaleMeasureActivity)
        try {
            // A failed SDK init is only logged, so the screen still loads.
            AiFitSDK.getInstance().init(this)
        } catch (e: Exception) {
            Log.d(TAG, "onCreate: " + e)
        }

        findViewById<AppCompatButton>(R.id.btnDone).setOnClickListener {

            val calendar = Calendar.getInstance()
            val timestamp = calendar.timeInMillis
            val randomID = UUID.randomUUID().toString()
            // Blocks the main thread until the preferences flow gives its first user id.
            val userId = runBlocking { userPreferences.user_id.first() }
            realm.executeTransaction(object : Realm.Transaction {

                override fun execute(transactionRealm: Realm) {

                    var data = fat_scale_data()
                    // The record is created with the random UUID as its key, replacing the
                    // placeholder made on the previous line.
                    data = transactionRealm.createObject(fat_scale_data::class.java, randomID)
                    data.createdAt = Date(timestamp)
                    data.userId = userId.toString()
                    data.measuredWeight = Weight
                    data.bmi = fatData!!.bmi

                    data.bfr = fatData!!.bfr

                    data.muscleMass = fatData!!.rom

                    data.bodyWater = fatData!!.vwc

                    data.boneMass = fatData!!.bm

                    data.metabolism = fatData!!.bmr

                    data.bodyAge = fatData!!.bodyAge

                    // The visceral fat value is converted to Double to fit the stored field.
                    data.vFat = fatData!!.uvi.toDouble()

                    data.subcutaneousFat = fatData!!.sfr

                    // Control weight and protein come from the MoreFatData built in onGetFatData.
                    data.controlWeight = morefatData!!.controlWeight

                    data.protein = morefatData!!.protein
                }

            })
            // Once the record is written, opening from the home page returns RESULT_OK and closes
            // this screen.
            when (pairFromPage) {

                PairFromPage.PAIRING -> {


                }

                PairFromPage.HOMEPAGE -> {
                    setResult(RESULT_OK)
                    finish()

                }

                else -> {
                }
            }

        }
        initRealm()
        // Null when the caller gave no "from_page" extra, in which case Done only saves.
        pairFromPage = intent.getSerializableExtra("from_page") as PairFromPage?
        addressString = intent.getStringExtra("address") ?: ""
        Log.d(TAG, "onCreate: "+addressString +"   "+pairFromPage)
        initUser()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        setResult(RESULT_CANCELED)
    }

    override fun onDestroy() {
        try {
            // Wrapped so that a null binder or a failed disconnect still lets Realm close.
            binder!!.disconnect()
        } catch (e: Exception) {}
        if (::realm.isInitialized) realm.close()
        super.onDestroy()
    }

    private fun initRealm() {

        realm = Realm.getDefaultInstance()
    }

    override fun onResume() {
        super.onResume()
        checkBluetooth()
    }

    private fun checkBluetooth() {
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        var bluetoothEnabled = bluetoothAdapter.isEnabled;
        Log.d(TAG, "checkBluetooth: " + isBLEEnabled());
        var result = AiFitSDK.getInstance().isInitOk();
        // Runs on every resume, so returning with Bluetooth on starts a fresh connection to
        // addressString.
        if (isBLEEnabled()) {
            startConnect(addressString)
        } else {
            // With Bluetooth off, the nav host shows the Bluetooth check fragment instead.
            Navigation.findNavController(this, R.id.navHostSmartFragment).navigate(R.id.smartScaleBtCheckFragment)
        }
    }

    /**
     * The fragment registers here; onGetFatData calls it with !!, so this must happen before fat
     * data arrives.
     */
    fun passVal(fragmentCommunicator: NavigateMeasure) {
        navigateMeasure = fragmentCommunicator
    }


    /**
     * Builds a fixed profile and adds it to userList; onGetAlgorithmInfo and getMoreFatData rely
     * on these values.
     */
    private fun initUser() {
        user = User(
            1,  //数据上传ID
            1,  //性别
            25,  //年龄
            169,  //身高 cm
            59,  //体重
            0 //电阻
        )
        userList.add(user!!)
    }


    private fun animateWave() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 9000
            addUpdateListener {
                val progress = it.animatedValue as Float
                val waveWidth = findViewById<ImageView>(R.id.ivWave).width.toFloat()
                val offset = progress * waveWidth
                findViewById<ImageView>(R.id.ivWave).translationX = offset
                findViewById<ImageView>(R.id.ivWave2).translationX = offset - waveWidth
            }
            start()
        }
    }

    override fun onError(p0: String?, p1: Int) {
        Log.d(TAG, "onError: ")

    }

    override fun onGetWeightData(p0: WeightData?) {

        Log.d(TAG, "onGetWeightData: " + p0)
        try {
            // If navigation throws, navigated stays false and the next reading tries again.
            if (!navigated) {
                Navigation.findNavController(this, R.id.navHostSmartFragment).navigate(R.id.smartScaleMeasureFragment)
                navigated = true
            }
        } catch (e: Exception) {
            Log.d(TAG, "onGetWeightData: " + "error is " + e)

        }
        // Only cmdType 2 readings update the user and weight; other readings can only trigger the
        // navigation above.
        if (p0!!.cmdType == 2 && binder != null && user != null) {
            Log.d(TAG, "onGetWeightData: " + "user sync " + user + "   " + p0.weight)
            // The reading's adc is copied into the profile before it is synced to the scale.
            user!!.adc = p0.adc
            binder!!.syncUser(user)
            // Text later handed to the fragment by onGetFatData.
            measuredWeight = (p0.weight.div(100)).toString() + "Kgs"
            // A raw weight of 6520 becomes 65.2 kg.
            Weight = p0.weight.div(100.0)
            // Body fat worked out from the scale's algorithm info uses this weight, not the
            // profile's starting 59 kg.
            user!!.weight = Weight
            weightData = p0
        }
    }

    override fun onStateChanged(deviceAddress: String?, state: Int) {
        super.onStateChanged(deviceAddress, state)
        // Every state is only logged; connection handling is left to the base class.
        when (state) {
            0 -> {
                Log.d(TAG, "onStateChanged: STATE_DISCONNECTED " + deviceAddress)
            }

            1 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTED " + deviceAddress)
            }

            2 -> {
                Log.d(TAG, "onStateChanged: STATE_SERVICES_DISCOVERED " + deviceAddress)
            }

            3 -> {
                Log.d(TAG, "onStateChanged: STATE_INDICATION_SUCCESS " + deviceAddress)
            }

            4 -> {
                Log.d(TAG, "onStateChanged: STATE_CONNECTING " + deviceAddress)
            }

            5 -> {
                Log.d(TAG, "onStateChanged: STATE_TIME_OUT")

            }
        }
    }

    override fun onGetSettingStatus(p0: Int) {
        Log.d(TAG, "onGetSettingStatus: " + p0)
        // Status 21 closes the activity; any other status is only logged.
        if (p0 == 21) {
            finish()
        }
    }

    override fun onGetResult(p0: Int, p1: String?) {
        Log.d(TAG, "onGetResult: " + p0 + "   " + p1)

    }

    /**
     * Called both by the library and by onGetAlgorithmInfo, which passes false and fat data it
     * calculated on the phone.
     */
    override fun onGetFatData(p0: Boolean, p1: BodyFatData?) {
        Log.d(TAG, "onGetFatData: " + p0 + "  " + p1)

        // Results that arrive while the base class reports no connected device are dropped.
        if (isDeviceConnected) {
            if (binder != null) {
                // The profile is sent to the scale again only when the data carries a nonzero adc.
                if (p1!!.adc != 0) {
                    binder!!.updateUser(user)
                }

            }
            // Sends the text from the last weight reading, or an empty string if none has come
            // yet.
            navigateMeasure!!.setWeight(measuredWeight)
            fatData = p1
            // Sex 1 and height 169 are passed as literals matching the profile from initUser; the
            // weight, fat rate, muscle and protein values come from the fat data.
            morefatData = AicareBleConfig.getMoreFatData(
                1,
                169,
                p1!!.weight,
                p1.bfr,
                p1.rom,
                p1.pp
            )
            // Shows the included add-user view once results are ready.
            findViewById<View>(R.id.include_add_user).visibility = View.VISIBLE

        }

    }

    override fun onGetDecimalInfo(decimalInfo: DecimalInfo?) {
        Log.d(TAG, "onGetDecimalInfo: " + decimalInfo)
    }

    override fun onGetAlgorithmInfo(algorithmInfo: AlgorithmInfo?) {
        Log.d(TAG, "onGetAlgorithmInfo: " + algorithmInfo)

        // A null payload is ignored, so no fat data is produced.
        if (algorithmInfo == null) return
        getString(R.string.adc, algorithmInfo.adc.toString())
        getString(R.string.algorithm_id, algorithmInfo.algorithmId)
        if (user != null) {
            val user = user
            // Body fat is worked out locally from the profile and the scale's adc, using the
            // algorithm id the scale reported.
            val bodyFatData = AicareBleConfig.getBodyFatData(
                algorithmInfo.algorithmId,
                user!!.sex,
                user!!.age,
                user!!.weight,
                user!!.height,
                algorithmInfo.adc
            )
            // The result is copied into a new BodyFatData with record number 1 and the current
            // date and time from ParseData.
            val data: BodyFatData = BodyFatData()
            data.setAge(user!!.age)
            data.setWeight(user!!.weight)
            data.setSex(user!!.sex)
            data.setHeight(user!!.height)
            data.setAdc(algorithmInfo.adc)
            data.setBfr(bodyFatData.bfr)
            data.setBm(bodyFatData.bm)
            data.setBmi(bodyFatData.bmi)
            data.setBmr(bodyFatData.bmr)
            data.setBodyAge(bodyFatData.bodyAge)
            data.setPp(bodyFatData.pp)
            data.setRom(bodyFatData.rom)
            data.setVwc(bodyFatData.vwc)
            data.setSfr(bodyFatData.sfr)
            data.setUvi(bodyFatData.uvi)
            data.setDecimalInfo(algorithmInfo.decimalInfo)
            data.setNumber(1)
            data.setDate(ParseData.getDate())
            data.setTime(ParseData.getTime())
            // Sends the calculated data down the same path as fat data reported by the scale.
            onGetFatData(false, data)
        }
    }

    override fun onServiceUnbinded() {
        Log.d(TAG, "onServiceUnbinded: ")
        binder = null
    }

    override fun onServiceBinded(binder: WBYBinder?) {
        Log.d(TAG, "onServiceBinded: " + binder)
        this.binder = binder
    }

    override fun getAicareDevice(p0: BroadData?) {
        Log.d(TAG, "getAicareDevice: " + p0)

    }

    /**
     * Implemented by the fragment that shows the measured weight text.
     */
    interface NavigateMeasure {
        fun setWeight(weight: String)
    }


}
