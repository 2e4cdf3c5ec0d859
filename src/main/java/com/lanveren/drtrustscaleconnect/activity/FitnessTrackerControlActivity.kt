/*
 * Drives a Bluetooth fitness tracker from one Android screen. onCreate initializes BleManager,
 * subscribes to BleData events on RxBus, asks for phone permissions, opens the notification
 * listener settings when this package is not enabled, reads the device name and address from the
 * launching intent, and wires buttons that open the tracker's sub-screens. The address is
 * connected in every onResume and by the Connect button, and it is disconnected in onDestroy. The
 * Start/Stop button sends BleSDK.RealTimeStep commands through the inherited sendValue. Replies
 * arrive in dataCallback, which fills the live readings or handles the call-related modes.
 */
package com.lanveren.drtrustscaleconnect.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat

import butterknife.BindView
import butterknife.OnClick

import com.google.gson.Gson
import com.jstyle.blesdk.Util.BleSDK
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.ActivityAlarmSetActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.ActivityModeActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.AlarmListActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.AlarmSetActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.BaseFitnessActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.BasicInfoActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.CameraActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.DetailDataActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.DeviceInfoActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.HeartRateInfoActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.HeartRateSetActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.HrvReadDataActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.NotifyActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.ScreenModeTest
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.SetGoalActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.TotalDataActivity
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.utils.BleManager
import com.lanveren.drtrustscaleconnect.utils.RxBus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import pub.devrel.easypermissions.EasyPermissions

class FitnessTrackerControlActivity : BaseFitnessActivity() {

    private val TAG = "FitnessTrackerControlAc"
    /**
     * Keys read from the launching intent in onCreate, so a caller must put its extras under
     * exactly these strings or both device fields stay null.
     */
    val EXTRAS_DEVICE_NAME = "DEVICE_NAME"
    val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"

    private var mDeviceName: String? = null
    private var mDeviceAddress: String? = null
    /**
     * Whether real-time step streaming is requested. Both click handlers flip it before sending,
     * so the first press sends RealTimeStep(true).
     */
    var isStartReal: Boolean = false
    companion object {
        var phoneDataLength = 200
    }

    /**
     * These lateinit fields are filled only by ButterKnife binding. Reading one before binding
     * throws UninitializedPropertyAccessException, and dataCallback avoids them by calling
     * findViewById.
     */
    @BindView(R.id.textView1)
    lateinit var textView1: TextView

    @BindView(R.id.textView_cal)
    lateinit var textViewCal: TextView

    @BindView(R.id.textView_step)
    lateinit var textViewStep: TextView

    @BindView(R.id.textView_distance)
    lateinit var textViewDistance: TextView

    @BindView(R.id.textView_time)
    lateinit var textViewTime: TextView

    @BindView(R.id.textView_heartValue)
    lateinit var textViewHeartValue: TextView

    @BindView(R.id.button_startreal)
    lateinit var buttonStartreal: Button

    /**
     * Created in initSubscription and disposed in onDestroy through unsubscribe, so bus events
     * stop reaching a destroyed screen.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_tracker_control)
        // Must run before any BleManager.getInstance() call: onResume, the Connect button and
        // onDestroy all use getInstance()!!, which throws if no instance exists.
        BleManager.init(applicationContext)
        initSubscription()
        // Both checks run on every onCreate, including recreation after rotation, so the
        // permission prompt or settings screen can appear again until access is granted.
        requestPermissions()
        isNotificationServiceEnabled()

        val intent = intent
        // getStringExtra returns null for a missing extra, and the null address is passed
        // unchanged to connectDevice.
        mDeviceName = intent.getStringExtra(EXTRAS_DEVICE_NAME);
        mDeviceAddress = intent.getStringExtra(EXTRAS_DEVICE_ADDRESS);


        // Flips the flag, relabels the button and sends the new state. For example, false becomes
        // true, the label reads "Stop" and RealTimeStep(true) is sent. A second press sends
        // RealTimeStep(false).
        findViewById<Button>(R.id.button_startreal).setOnClickListener {

            isStartReal = !isStartReal
            val startBtn = findViewById<Button>(R.id.button_startreal)

            if (isStartReal) {
                startBtn.text = "Stop"

            } else {
                startBtn.text = "Start"

            }
            sendValue(BleSDK.RealTimeStep(isStartReal))
        }

        // Connects to the same intent-supplied address that onResume uses, so the user can retry
        // after a failed connect.
        findViewById<Button>(R.id.btnConnect).setOnClickListener {
            BleManager.getInstance()!!.connectDevice(mDeviceAddress)
        }

        findViewById<Button>(R.id.btnBasicInfo).setOnClickListener {
            startActivity(Intent(this, BasicInfoActivity::class.java))
        }

        findViewById<Button>(R.id.btnDeviceInfo).setOnClickListener {
            startActivity(Intent(this, DeviceInfoActivity::class.java))
        }

        findViewById<Button>(R.id.btnDetailData).setOnClickListener {
            startActivity(Intent(this, DetailDataActivity::class.java))
        }

        findViewById<Button>(R.id.btnHeartRateInfo).setOnClickListener {
            startActivity(Intent(this, HeartRateInfoActivity::class.java))
        }

        findViewById<Button>(R.id.btnTotalDataInfo).setOnClickListener {
            startActivity(Intent(this, TotalDataActivity::class.java))
        }

        findViewById<Button>(R.id.btnActivityAlarm).setOnClickListener {
            startActivity(Intent(this, ActivityAlarmSetActivity::class.java))
        }

        findViewById<Button>(R.id.btnSetGoal).setOnClickListener {
            startActivity(Intent(this, SetGoalActivity::class.java))
        }

        findViewById<Button>(R.id.btnHeartRateSet).setOnClickListener {
            startActivity(Intent(this, HeartRateSetActivity::class.java))
        }

        findViewById<Button>(R.id.btnCamera).setOnClickListener {
            startActivity(Intent(this, CameraActivity::class.java))
        }

        findViewById<Button>(R.id.btnAlarmSet).setOnClickListener {
            startActivity(Intent(this, AlarmSetActivity::class.java))
        }

        findViewById<Button>(R.id.btnAlarmList).setOnClickListener {
            startActivity(Intent(this, AlarmListActivity::class.java))
        }

        findViewById<Button>(R.id.btnActivityMode).setOnClickListener {
            startActivity(Intent(this, ActivityModeActivity::class.java))
        }
        findViewById<Button>(R.id.btnNotifyTest).setOnClickListener {
            startActivity(Intent(this, NotifyActivity::class.java))
        }
        findViewById<Button>(R.id.btnHrv).setOnClickListener {
            startActivity(Intent(this, HrvReadDataActivity::class.java))
        }
        findViewById<Button>(R.id.btnScreenModeTest).setOnClickListener {
            startActivity(Intent(this, ScreenModeTest::class.java))
        }


    }

    /**
     * Returns at once when PermissionUtil reports phone-state access. Otherwise it asks for
     * READ_PHONE_STATE and ANSWER_PHONE_CALLS together under request code 0, which cutTheCall
     * needs later to end calls.
     */
    private fun requestPermissions() {
        if (PermissionUtil.hasPhoneState(this)) {
            return
        } else {
            EasyPermissions.requestPermissions(
                this,
                "You need to ",
                0,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS
            )
        }
    }

    /**
     * Returns nothing despite its name. It checks whether the package name appears anywhere in the
     * enabled-listeners setting, and a null setting counts as not enabled. In either case the user
     * is sent to the notification listener settings.
     */
    private fun isNotificationServiceEnabled() {
        val enabledNotificationListeners =
            Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        val packageName = packageName
        if (enabledNotificationListeners == null || !enabledNotificationListeners.contains(packageName)) {
            startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
        }
    }

    /**
     * Work is subscribed on the io scheduler and delivered on the main thread, so the handler may
     * touch views. Every event is logged as JSON through Gson. The action must be non-null because
     * of the !! below.
     */
    private fun initSubscription() {
        subscription = RxBus.getInstance().toObservable(BleData::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bleData ->
                val action = bleData.action!!

                Log.d(
                    TAG,
                    "accept: a " + action + "   " + Gson().toJson(bleData)
                )

                // The two listed actions are matched but not acted on here, and any other action
                // falls through with only the log line above.
                when (action) {
                    "com.nureca.drtrust.bpService.onDescriptorWrite" -> {

                    }

                    "com.nureca.drtrust.bpService.ACTION_GATT_DISCONNECTED" -> {
                    }
                }
            }
    }

    /**
     * Does the same toggle as the listener in onCreate, but through the ButterKnife-bound
     * buttonStartreal. It logs the flag before flipping it, so the log shows the old state.
     */
    @OnClick(R.id.button_startreal)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.button_startreal -> {
                Log.d(TAG, "onViewClicked: $isStartReal")
                isStartReal = !isStartReal
                if (isStartReal) {
                    buttonStartreal.text = "Stop"

                } else {
                    buttonStartreal.text = "Start"

                }
                sendValue(BleSDK.RealTimeStep(isStartReal))

            }
        }
    }

    override fun onResume() {

        // Runs before super.onResume on every return to the foreground and always uses the address
        // taken from the intent in onCreate.
        BleManager.getInstance()!!.connectDevice(mDeviceAddress)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is disposed before disconnecting, so events from the disconnect do not
        // reach this activity. Disconnect happens only when BleManager reports a connection.
        unsubscribe()
        if (BleManager.getInstance()!!.isConnected()) {
            BleManager.getInstance()!!.disconnectDevice()
        }
    }

    private fun unsubscribe() {
        if (subscription != null) {
            if (!subscription!!.isDisposed) {
                subscription!!.dispose()
                Log.i(TAG, "unSubscribe: ")
            }
        }
    }

    /**
     * Returns false only when READ_PHONE_STATE is not granted. The caller in dataCallback ignores
     * the result.
     */
    private fun cutTheCall(): Boolean {
        val tm = this.applicationContext.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // endCall is only reached during an active call on API 28 or later, with
            // ANSWER_PHONE_CALLS granted. Otherwise nothing is ended, yet the method still returns
            // true.
            if (tm.isInCall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED
            ) tm.endCall()
        } else return false
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun dataCallback(map: Map<String, Any>) {
        // The base class handles the map first, then this screen reacts by type. A null type from
        // getDataType skips everything.
        super.dataCallback(map)
        val type = getDataType(map)
        type?.let {
            when (it) {
                "RealTimeStep" -> {
                    // The !! requires a data map for every RealTimeStep message. A key missing
                    // from it yields null for that reading.
                    val realTimeData = getData(map)!!
                    var totalSteps = realTimeData["totalSteps"]
                    var calories = realTimeData["calories"]
                    var distance = realTimeData["distance"]
                    var time = realTimeData["time"]
                    var heartValue = realTimeData["heartValue"]
                    findViewById<TextView>(R.id.textView_cal).text = calories
                    findViewById<TextView>(R.id.textView_step).text = totalSteps
                    findViewById<TextView>(R.id.textView_distance).text = distance
                    findViewById<TextView>(R.id.textView_time).text = time
                    findViewById<TextView>(R.id.textView_heartValue).text = heartValue
                }
                "RejectTelMode" -> {
                    // Triggered by the tracker's reject-call command, which ends the current call
                    // when permissions and API level allow it.
                    cutTheCall()
                }
                "TelMode" -> {
                    // TelMode and FindMobilePhoneMode only show a dialog that names the mode.
                    // Every other type is left to the base class.
                    showDialogInfo("TelMode")
                }
                "FindMobilePhoneMode" -> {
                    showDialogInfo("FindMobilePhoneMode")
                }
                else -> {}
            }
        }
    }


}
