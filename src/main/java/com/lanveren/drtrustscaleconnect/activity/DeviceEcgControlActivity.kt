/*
 * Runs a Bluetooth LE screen that connects to one device, enables notifications on a chosen GATT
 * characteristic and reacts to the replies the device sends. The bound BluetoothLeService sends
 * broadcasts that mGattUpdateReceiver handles. It passes each data packet to BTUtils.functionBLE
 * and branches on the decoded format and command code to update heart-rate and pressure text, the
 * ECG view, the downloaded record list or a toast. Companion-object counters shared with the
 * SendDownloadCmd timer task track whether a command awaits a reply, so a silent device gets the
 * command resent and is finally disconnected. A CountDownTimer plots heart rate on an
 * MPAndroidChart line chart.
 */
package com.lanveren.drtrustscaleconnect.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.SimpleExpandableListAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.BTUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.RecordList
import com.lanveren.drtrustscaleconnect.SampleGattAttributes
import com.lanveren.drtrustscaleconnect.adapters.DownloadRecordAdapter
import com.lanveren.drtrustscaleconnect.services.BluetoothLeService
import com.lanveren.drtrustscaleconnect.utils.ECGImageView

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Activity that owns the connection UI, the record list and both charts. It keeps its protocol
 * state in the companion object, so a timer task that holds no reference to the activity can read
 * and change it.
 */
class DeviceEcgControlActivity : AppCompatActivity() {
    private val TAG = "DeviceEcgControlActivit"

    /**
     * Intent extra keys that onCreate reads to get the device name and the address passed to
     * connect.
     */
    val EXTRAS_DEVICE_NAME = "DEVICE_NAME"
    val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"

    private lateinit var downloadRecAdapter: DownloadRecordAdapter

    private lateinit var mGattServicesList: ExpandableListView


    /**
     * Reply codes compared with the format and command that BTUtils decodes. Sub-codes are only
     * compared inside their own format branch, so a repeated value such as 3 for both BT_MEASURE
     * and BT_DOWNLOAD_RAWD does not clash.
     */
    val BT_HEADER: Byte = 1
    val BT_MEASURE: Byte = 3
    val BT_DOWNLOAD: Byte = 4
    val BT_DOWNLOAD_HEADER: Byte = 2
    val BT_DOWNLOAD_RAWD: Byte = 3
    val BT_DOWNLOAD_U1_COUNT: Byte = 1
    val BT_DOWNLOAD_U2_COUNT: Byte = 6
    val BT_SETUP: Byte = 5
    val BT_ERASE_FLASH: Byte = 6
    val BT_CONFIG_INFO: Byte = 7
    val BT_CONFIG_INFO_DEVICE: Byte = 1
    val BT_CONFIG_INFO_SETTING: Byte = 2


    /**
     * Rebuilt by displayGattServices on each service discovery, with one inner list of
     * characteristics per service in the order the service reports them.
     */
    private var mGattCharacteristics = ArrayList<ArrayList<BluetoothGattCharacteristic>>()
    /**
     * The same list object is handed to the adapter through submitList, so it is changed in place
     * and followed by notifyDataSetChanged, not replaced.
     */
    var newRecordList: MutableList<RecordList> = mutableListOf()

    var view_status: Byte = 0

    /**
     * Channel codes in a measurement packet, which holds channel/value pairs. For example, a pair
     * of 0x46 then 72 sets HeartRate to 72.
     */
    val CH_HR = 0x46
    val CH_MMHG = 0x47
    val CH_ECG = 0x49
    val CH_AUTOSCALE = 0x4A
    var ChannelNo: Int = 0
    var HeartRate: Int = 0
    var MDRawData: Int = 0
    var bECGMode: Boolean = false

    /**
     * Static state, so the values outlive any one activity instance and are shared with
     * SendDownloadCmd.
     */
    companion object {

        private val STATE_DISCONNECTED = 0
        private val STATE_CONNECTING = 1
        private val STATE_CONNECTED = 2

        val TABLE_LIST_SIZE = 6

        var mDeviceName: String? = null
        var mDeviceAddress: String? = null
        var mBluetoothLeService: BluetoothLeService? = null

        /**
         * Counts resends since the last reply or new command. Every path that arms writeFlag for a
         * fresh command, and every raw-data reply, sets it back to 0.
         */
        @JvmField
        var retryCmdCount = 0
        /**
         * Starts at -1, which matches neither STATE_CONNECTED nor STATE_DISCONNECTED. Until the
         * first GATT broadcast, the connect button therefore skips the enable-Bluetooth branch and
         * a running tick cancels the timer.
         */
        var state = -1


        //Code to manage timer tick for download data to MD
        var timer = Timer(true)
        @JvmField
        var writeFlag: Char = 0.toChar()
        @JvmField
        var sec: Int = 0

        var totalCount: Int = 0
        var downloadCount: Int = 0
        var seqCount: Int = 0
        var displayCount: Int = 0
        var lost: Int = 0
        /**
         * Lets one measurement header through. Once it is false, later headers are ignored until
         * it is set true again.
         */
        var Measure_Header: Boolean = true
        var newMeasure: Boolean = true
        private var dID: Int = 0
        var checkecg = 0

        var ecgCount = 0

        var header = RecordList()
        var rec_n = RecordList()
        var displayData = ShortArray(4250)

        /**
         * Holds 3500 + 750 = 4250 samples. The ECG branch redraws iv_ECG only while ecgCount is
         * below this size.
         */
        var ecg_rawData = ShortArray(3500 + 750)
        var iDrawCnt = 0
        var ecgSize = 1
        var iECGWidth = 0
        var iECGHeight = 0
    }

    // Resends the pending command when no reply arrived in time and disconnects after repeated retries.
    class SendDownloadCmd : TimerTask() {
        /**
         * Called on the Timer thread once per second and handled on the main thread by tick, so
         * sec counts seconds since the last command or reply. With writeFlag at 1 the command is
         * resent on the fourth tick (sec 4). Once
         * retryCmdCount passes 3, that is on the fourth resend, the link is dropped and the
         * counters are cleared.
         */
        public override fun run() {
            Handler(Looper.getMainLooper()).post { tick() }
        }

        /**
         * Runs on the main thread, so the companion fields it changes are not touched by the
         * receiver at the same time.
         */
        private fun tick() {
            sec++
            if (mBluetoothLeService != null) {
                Log.d("MD", "sec=" + sec + ",state=" + state + ",writeFlag=" + writeFlag)
                // cancel stops only future ticks. This tick still runs the retry checks below.
                if (state != STATE_CONNECTED) {
                    Log.d("MD", "cancel()")
                    timer.cancel()
                }
                if (writeFlag == 1.toChar() && sec > 3) {
                    Log.e("MD", "retry....")
                    BTUtils.resend()
                    writeFlag = 1.toChar()
                    sec = 0
                    retryCmdCount++
                }
                // This check runs after the resend in the same tick, so the fourth resend is
                // followed at once by the disconnect.
                if (retryCmdCount > 3) {
                    mBluetoothLeService!!.disconnect()
                    writeFlag = 0.toChar()
                    retryCmdCount = 0
                }
            } else {
                // With the service unbound, as after onStop, nothing can be resent, so the timer
                // stops itself.
                Log.d("MD", "1057")
                timer.cancel()
            }
        }
    }

    private val LIST_NAME = "NAME"
    private val LIST_UUID = "UUID"
    var iv_ECG: ECGImageView? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    var bpDiastolic: Int = 0

    var characteristic2: BluetoothGattCharacteristic? = null
    private var mChart: LineChart? = null

    /**
     * Bound in onStart. Once bound, it initializes the service, connects to mDeviceAddress and
     * gives the service to BTUtils, whose command helpers need it before any button works.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            mBluetoothLeService = (service as BluetoothLeService.LocalBinder).getService()
            if (!mBluetoothLeService!!.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth")
                finish()
            }
            mBluetoothLeService!!.connect(mDeviceAddress)

            //BTUtilsの設定
            BTUtils.setBluetoothLeService(mBluetoothLeService)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Clearing the reference makes the next timer tick cancel the timer.
            mBluetoothLeService = null
            BTUtils.setBluetoothLeService(mBluetoothLeService)
        }
    }
    private var characteristic1: BluetoothGattCharacteristic? = null

    /**
     * Dispatches on the four actions listed in makeGattUpdateIntentFilter. Each string compared
     * here must match one added there exactly, or the broadcast never arrives.
     */
    private val mGattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.getAction()
            Log.d("BroadcastReceiver", "action=" + action)
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED" == action) {
                state = STATE_CONNECTED
                // The button label doubles as the connect/disconnect switch read in the btnConnect
                // listener, which compares it with "CONNECT".
                updateConnectionState(
                    "Disconnect"
                )
                Toast.makeText(baseContext, "Connected", Toast.LENGTH_SHORT).show()
                invalidateOptionsMenu()
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {
                state = STATE_DISCONNECTED
                updateConnectionState(
                    "CONNECT"
                )
                Toast.makeText(baseContext, "Disconnect", Toast.LENGTH_SHORT).show()
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action) {
                state = STATE_CONNECTED
                try {
                    // This call fills characteristic1 and characteristic2, so it must run before
                    // they are given to BTUtils and before the null check below. If it throws, the
                    // characteristics keep the values from an earlier discovery.
                    displayGattServices(mBluetoothLeService!!.getSupportedGattServices())
                    //BTUtilsの設定
                    BTUtils.setCharacteristics(characteristic1, characteristic2)
                } catch (e: Exception) {
                    Log.e("MD", "displayGattServices error")
                }
                Log.d("MD", "ACTION_GATT_SERVICES_DISCOVERED")
                if (characteristic1 != null) {
                    try {
                        mBluetoothLeService!!.setCharacteristicNotification(
                            characteristic1!!,
                            true
                        )
                        Log.d("MD", "setCharacteristicNotification sucess")
                        // A cancelled java.util.Timer rejects further tasks, so the previous Timer
                        // is cancelled and a fresh daemon Timer is built for each discovery before
                        // scheduling. The first tick comes 1 s later, then one every 1 s.
                        timer.cancel()
                        timer = Timer(true)
                        timer.schedule(
                            SendDownloadCmd(),
                            1000,
                            1000
                        )

                    } catch (e: Exception) {
                        Log.e("MD", "setCharacteristicNotification error")
                    }
                } else {
                    Log.e("MD", "characteristic1==null")
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE" == action) {

                // Raw packet values. BTUtils.functionBLE decodes them into a result carrying a
                // format code, a command code and the fields for that format.
                val ValueData: IntArray? = intent.getIntArrayExtra("com.example.bluetooth.le.EXTRA_DATA")

                //MONITER BLE CHANGED AND SHOWED ON UI
                var resObj = BTUtils.functionBLE(ValueData!!)
                var rformat = resObj.getRformat()

                var rbpCmd = resObj.getRbpCmd()
                var i: Int = 0

                Log.d(TAG, "onReceive: $rformat   $rbpCmd")
                if (rformat == BT_MEASURE.toInt()) {
                    // HeartRate is checked before this packet's channels are read, so it holds the
                    // value from an earlier packet. The first packet that carries a heart rate
                    // sets HeartRate, and the packet after it starts the countdown.
                    if (!heartTimerStarted && HeartRate > 0) {
                        heartTimerStarted = true
                        heartTimer.start()
                    }
                    i = 0
                    // Walks the first four pairs, with channel codes at even indices 0, 2, 4 and 6
                    // and values at i + 1. A getMeasured() array shorter than 8 entries would
                    // throw here.
                    while (i < 8) {
                        ChannelNo = resObj.getMeasured()[i].toInt()
                        if (ChannelNo == CH_HR) {
                            HeartRate = resObj.getMeasured()[i + 1].toInt()
                            Log.d(TAG, "onReceive: HEART $HeartRate   ${HeartRate.toFloat()}")

                            val hrStr = HeartRate.toString()
                            findViewById<TextView>(R.id.tvHeartRate).text = "HeartRate: $hrStr"

                        } else if (ChannelNo == CH_MMHG) {
                            bpDiastolic = resObj.getMeasured()[i + 1].toInt()
                            val hrStr = bpDiastolic.toString()
                            findViewById<TextView>(R.id.tvDia).text = "Dia:$hrStr"
                        } else if (ChannelNo == CH_AUTOSCALE) {
                            // Stored in the shared ecgSize field. Nothing else in this branch uses
                            // it.
                            ecgSize = resObj.getMeasured()[i + 1].toInt()
                            val hrStr = ecgSize.toString()
                        } else if (ChannelNo == CH_ECG) {
                            MDRawData = resObj.getMeasured()[i + 1].toInt()
                            Log.d(TAG, "onReceive:ECGRAE  $ecgCount    ${ecg_rawData.size}")

                            // The first ECG sample makes the view visible once. Later samples only
                            // trigger a redraw, as long as ecgCount is below the buffer size.
                            if (ecgCount < ecg_rawData.size) {
                                if (!bECGMode) {
                                    bECGMode = true
                                    iv_ECG!!.setVisibility(View.VISIBLE)
                                }
                                iv_ECG!!.invalidate()
                            }


                        }
                        i = i + 2
                    }
                    Log.d(
                        TAG,
                        "onReceive: RES " + Gson().toJson(resObj) + "format" + rformat + "  bpCmd  " + rbpCmd
                    )

                } else if (rformat == BT_HEADER.toInt()) {
                    // Only headers with a command code below 5 are taken, and only while
                    // Measure_Header is still true.
                    if (rbpCmd < 5 && Measure_Header) {
                        newMeasure = true
                        Measure_Header = false
                        rec_n = resObj.getRecord()!!
                        // For analysis type 39 the systolic and diastolic values are cut to their
                        // low 8 bits before display. For example, -126 and 0xFF gives 130.
                        if (rec_n.getAnalysisType() == 39) {
                            rec_n.setBPHeartRate(rec_n.getBPHeartRate())
                            rec_n.setHighBloodPressure(
                                rec_n.getHighBloodPressure() and
                                        0xFF
                            )
                            rec_n.setLowBloodPressure(rec_n.getLowBloodPressure() and 0xFF)
                            findViewById<TextView>(R.id.tvDia).text =
                                "Sys: ${rec_n.getHighBloodPressure()}\nDia: ${rec_n.getLowBloodPressure()}"

                        }
                        // Setting the flag to false lets the next ECG sample make the ECG view
                        // visible again.
                        bECGMode = false
                    }
                } else if (rformat == BT_ERASE_FLASH.toInt()) {
                    // The record count is reset because the erased records can no longer be
                    // downloaded.
                    downloadCount = 0
                    Toast.makeText(
                        this@DeviceEcgControlActivity,
                        "Erase Successful",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (rformat == BT_SETUP.toInt()) {
                    Toast.makeText(
                        this@DeviceEcgControlActivity,
                        "Time Setting Successful",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (rformat == BT_CONFIG_INFO.toInt()) {
                    // Device info comes in two replies. The device reply stores dID, and the
                    // setting reply shows it as eight hex digits, so 255 is shown as 000000ff. If
                    // the setting reply arrives first, the toast shows 0 or the id from an earlier
                    // query.
                    if (rbpCmd == BT_CONFIG_INFO_DEVICE.toInt()) {
                        dID = resObj.getVDeviceID()
                    } else if (rbpCmd == BT_CONFIG_INFO_SETTING.toInt()) {
                        val HexNumber = String.format("%08x", dID)
                        Toast.makeText(
                            this@DeviceEcgControlActivity,
                            "Device Id:$HexNumber  Firmware Version: ${resObj.getFirmwareVersion()}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (rformat ==
                    BT_DOWNLOAD.toInt()
                ) {
                    if (rbpCmd ==
                        BT_DOWNLOAD_U1_COUNT.toInt()
                    ) {
                        // A count reply ends the wait for a reply. It re-arms writeFlag only when
                        // totalCount is above the freshly zeroed downloadCount, so with totalCount
                        // 0 the link stays idle.
                        writeFlag = 0.toChar()
                        downloadCount = 0
                        sec = 0
                        if (totalCount > downloadCount) {
                            writeFlag = 1.toChar()
                            sec = 0
                        } else {
                            writeFlag = 0.toChar()
                        }
                    } else if (rbpCmd ==
                        BT_DOWNLOAD_HEADER.toInt()
                    ) {
                        //ADD RECORD ADAPTER
                        Log.d(TAG, "onReceive:RECORD IS  ${Gson().toJson(resObj.getRecord())}")
                        // A record is added only while fewer than totalCount have been taken,
                        // seqCount equals 4 and the record is non-null. Any other header sets
                        // seqCount back to 0.
                        if (downloadCount < totalCount) {
                            Log.d(
                                TAG,
                                "onReceive: sequenceCount " + seqCount + "  " + resObj.getRecord() + "  Down " + downloadCount + "   tot " + totalCount
                            )
                            if (seqCount == 4 && resObj.getRecord() != null) {
                                ++downloadCount
                                try {
                                    // Failures while adding or notifying are swallowed, so a
                                    // record that fails is still counted in downloadCount.
                                    newRecordList.add(resObj.getRecord()!!)
                                    Log.d(TAG, "initRecyclerView: ${Gson().toJson(newRecordList)}")
                                    downloadRecAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                }
                            } else seqCount = 0
                        }
                    } else if (rbpCmd ==
                        BT_DOWNLOAD_RAWD.toInt()
                    ) {
                        Log.d(TAG, "onReceive: BT_DOWNLOAD_RAWD ${Gson().toJson(resObj)}")
                        // Every raw-data reply counts as a sign of life, so each branch below sets
                        // sec and retryCmdCount to 0. The lost and normal branches re-arm
                        // writeFlag so the timer resends if the next block does not arrive. The
                        // finished branch leaves the link idle.
                        writeFlag = 0.toChar()
                        sec = 0

                        if (resObj.getLost() == 1) {
                            lost = 0
                            writeFlag = 1.toChar()
                            sec = 0
                            retryCmdCount = 0
                        } else if (resObj.getFinished() == 1) {
                            writeFlag = 0.toChar()
                            sec = 0
                            retryCmdCount = 0
                            Toast.makeText(
                                baseContext,
                                "Download completed.",
                                Toast.LENGTH_LONG
                            ).show() // Download Completed
                        } else {
                            writeFlag = 1.toChar()
                            sec = 0
                            retryCmdCount = 0
                        }
                        val percent = resObj.getPercent()
                    }
                }
            }
        }
    }

    /**
     * Builds the views first because the listeners and the receiver use them. The adapter is
     * fetched last, and the connect listener reads it only when clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_ecg_control)
        val intent = intent
        mDeviceName = intent.getStringExtra(EXTRAS_DEVICE_NAME)
        mDeviceAddress = intent.getStringExtra(EXTRAS_DEVICE_ADDRESS)

        initRecyclerView()
        initChart()
        initEcgGraph()
        mGattServicesList = findViewById<ExpandableListView>(R.id.gatt_services_list)

        //Button Actions
        findViewById<Button>(R.id.btnDownload).setOnClickListener {
            // Clears the list first, so the headers the download produces fill an empty list.
            clearRecordList()
            BTUtils.download_user(1)
        }
        findViewById<Button>(R.id.btnMeasure).setOnClickListener {
            // Ending the running countdown and resetting the count and flag lets the next nonzero
            // heart rate start a fresh 30-point run on a cleared chart.
            heartTimer.cancel()
            heartCount = 0
            BTUtils.standby();
            heartTimerStarted = false
            mChart!!.clearValues()
        }
        findViewById<Button>(R.id.btnErase).setOnClickListener {
            clearRecordList()
            BTUtils.delete_user(1)
        }
        findViewById<Button>(R.id.btnSetTime).setOnClickListener {
            clearRecordList()
            BTUtils.time_setting()
        }
        findViewById<Button>(R.id.btnDeviceInfo).setOnClickListener {
            clearRecordList()
            BTUtils.get_info()
        }
        findViewById<Button>(R.id.btnConnect).setOnClickListener {
            Log.i(TAG, "connection_state, mDeviceAddress=" + mDeviceAddress + ",state=" + state);
            // The enable branch runs with no adapter, or with Bluetooth off while state is
            // STATE_DISCONNECTED. At the initial state -1 it is skipped. With no adapter the
            // screen closes and the click ends.
            if (mBluetoothAdapter == null || (!mBluetoothAdapter!!.isEnabled() && state == STATE_DISCONNECTED)) {
                Log.e("MD", "openBLE_error133");
                mBluetoothAdapter?.enable();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(
                        this@DeviceEcgControlActivity.getBaseContext(),
                        "bluetooth_not_supported",
                        Toast.LENGTH_SHORT
                    ).show();
                    finish();
                    return@setOnClickListener
                }
            }
            if (findViewById<Button>(R.id.btnConnect).getText().toString().equals("CONNECT")) {
                // Needs the service to be bound. Before onServiceConnected, or after onStop,
                // mBluetoothLeService is null and the !! throws.
                mBluetoothLeService!!.connect(mDeviceAddress)
            } else {
                mBluetoothLeService!!.disconnect()
                retryCmdCount = 0
            }
        }

        // The receiver is registered here, before onStart binds the service, so GATT broadcasts
        // sent while the service connects are caught.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver can be registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app reach it.
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter())
        }
        mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).getAdapter()
    }


    /**
     * A 30 s countdown that ticks every second. Each tick plots the latest HeartRate as one chart
     * point.
     */
    val heartTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            heartCount++
            addEntry(HeartRate.toFloat())

            // Calling onFinish here only clears the started flag, which lets a later measurement
            // packet start the countdown again.
            if (heartCount >= 30) {
                onFinish()
                heartTimerStarted = false
            }
        }

        override fun onFinish() {
            heartTimerStarted = false
        }
    }

    private fun initEcgGraph() {
        iv_ECG = findViewById(R.id.ECGGraph)
    }

    var heartCount = 0

    /**
     * Sets up the heart-rate chart with an empty LineData. addEntry depends on this, because it
     * adds nothing when the chart has no data.
     */
    private fun initChart() {
        mChart = findViewById(R.id.lineGraph)
        val desc: Description = findViewById<LineChart>(R.id.lineGraph).getDescription()
        desc.setEnabled(true)
        findViewById<LineChart>(R.id.lineGraph).setTouchEnabled(true)

        findViewById<LineChart>(R.id.lineGraph).setDragEnabled(true)

        findViewById<LineChart>(R.id.lineGraph).setScaleEnabled(true)

        findViewById<LineChart>(R.id.lineGraph).setDrawGridBackground(false)

        findViewById<LineChart>(R.id.lineGraph).setPinchZoom(true)

        findViewById<LineChart>(R.id.lineGraph).setBackgroundColor(Color.WHITE)

        val data = LineData()
        // White value text and legend on the white background leave them hard to see. Only the
        // axes are drawn in black.
        data.setValueTextColor(Color.WHITE)

        // add empty data
        findViewById<LineChart>(R.id.lineGraph).setData(data)

        // get the legend (only possible after setting data)
        val l: Legend = findViewById<LineChart>(R.id.lineGraph).getLegend()

        l.setForm(Legend.LegendForm.LINE)
        l.setTextColor(Color.WHITE)

        val xl: XAxis = findViewById<LineChart>(R.id.lineGraph).getXAxis()
        xl.setTextColor(Color.BLACK)
        xl.setDrawGridLines(true)
        xl.setAvoidFirstLastClipping(true)
        xl.setEnabled(true)

        val leftAxis: YAxis = findViewById<LineChart>(R.id.lineGraph).getAxisLeft()
        leftAxis.setTextColor(Color.BLACK)
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMaximum(10f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setDrawGridLines(true)

        val rightAxis: YAxis = findViewById<LineChart>(R.id.lineGraph).getAxisRight()
        rightAxis.setEnabled(false)

        findViewById<LineChart>(R.id.lineGraph).getAxisLeft().setDrawGridLines(true)
        findViewById<LineChart>(R.id.lineGraph).getXAxis().setDrawGridLines(true)
        findViewById<LineChart>(R.id.lineGraph).setDrawBorders(true)


        // The x axis's 0–30 range matches the up to 30 points one heartTimer run plots.
        xl.setAxisMaximum(30f)
        xl.setAxisMinimum(0f)
        xl.enableGridDashedLine(10f, 10f, 0f)


        // These limits replace the 0–10 range set above, so heart rate is shown between 40 and
        // 130.
        findViewById<LineChart>(R.id.lineGraph).getAxisRight().setEnabled(false)

        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setAxisMaximum(130f)
        leftAxis.setAxisMinimum(40f)


        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true)
        xl.setDrawLimitLinesBehindData(true)

        l.setForm(Legend.LegendForm.LINE)
    }

    var heartTimerStarted = false


    /**
     * Each point's x is the number of points already in the set, so points fall at 0, 1, 2 and so
     * on. With two points plotted, the next call adds the point (2, y). The data set is created on
     * the first call, because initChart leaves the LineData empty.
     */
    private fun addEntry(y: Float) {
        val data = mChart!!.getData()
        if (data != null) {
            var set = data.getDataSetByIndex(0)
            if (set == null) {
                set = createSet()
                data.addDataSet(set)
            }
            val endY = set.entryCount.toFloat()
            data.addEntry(
                Entry(endY, y), 0
            )
            // LineData and the chart both cache bounds, so both are notified before the view is
            // moved.
            data.notifyDataChanged()
            // let the chart know it's data has changed
            mChart!!.notifyDataSetChanged()
            // limit the number of visible entries
            mChart!!.setVisibleXRangeMaximum(120f)
            // move to the latest entry
            mChart!!.moveViewToX(data.entryCount.toFloat())
        }
    }

    /**
     * Style for the live heart-rate series, plotted against the left axis with its 40–130 range.
     */
    private fun createSet(): LineDataSet {
        val set = LineDataSet(null, "Dynamic Data")


        set.setAxisDependency(YAxis.AxisDependency.LEFT)
        set.lineWidth = 3f

        set.color = Color.BLUE
        set.isHighlightEnabled = false
        set.setDrawValues(true)
        set.setDrawCircles(true)
        return set
    }

    /**
     * Fills the chart with count random points between 0 and range. If a data set already exists,
     * its values are replaced. Otherwise a dashed, filled set is built.
     */
    private fun setData(count: Int, range: Float) {
        val values = ArrayList<Entry>()
        for (i in 0 until count) {
            val `val` = (Math.random() * range).toFloat()
            values.add(
                Entry(
                    i.toFloat(),
                    `val`,
                    resources.getDrawable(R.mipmap.af_icon1)
                )
            )
        }
        mChart.let {
            if (it!!.data != null && it.data!!.dataSetCount > 0) {
                val set1 = mChart!!.data!!.getDataSetByIndex(0) as LineDataSet
                set1.setValues(values)
                set1.notifyDataSetChanged()
                mChart!!.data!!.notifyDataChanged()
                mChart!!.notifyDataSetChanged()
            } else {
                val set1 = LineDataSet(values, "DataSet 1")
                set1.setDrawIcons(false)
                set1.enableDashedLine(10f, 5f, 0f)
                set1.color = Color.BLACK
                set1.setCircleColor(Color.BLACK)
                set1.lineWidth = 1f
                set1.circleRadius = 3f
                set1.setDrawCircleHole(false)
                set1.formLineWidth = 1f
                set1.formLineDashEffect =
                    DashPathEffect(floatArrayOf(10f, 5f), 0f)
                set1.formSize = 15f
                set1.valueTextSize = 9f
                set1.enableDashedHighlightLine(10f, 5f, 0f)
                set1.setDrawFilled(true)
                // The fill reaches down to the left axis minimum, which is 40 after initChart.
                set1.fillFormatter =
                    IFillFormatter { _: ILineDataSet?, _: LineDataProvider? -> mChart!!.axisLeft.axisMinimum }
                set1.fillColor = Color.BLACK


                val dataSets = java.util.ArrayList<ILineDataSet>()
                dataSets.add(set1)
                val data = LineData(dataSets)
                mChart!!.data = data
            }
        }
    }


    override fun onPause() {
        super.onPause()
        Log.d("MD", "on Pause")
    }

    override fun onStart() {
        super.onStart()
        // Binding creates the service if needed, and mServiceConnection then connects to the
        // device.
        bindService(Intent(this, BluetoothLeService::class.java), mServiceConnection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        unbindService(mServiceConnection)
        // Clears the shared reference, which makes the next timer tick cancel the timer while the
        // screen is stopped.
        mBluetoothLeService = null
        BTUtils.setBluetoothLeService(mBluetoothLeService)
        super.onStop()
    }


    /**
     * Hooks the shared newRecordList to the adapter. Tapping a record asks the device for that
     * record's file and arms the retry state.
     */
    private fun initRecyclerView() = findViewById<RecyclerView>(R.id.rvDownloadRecords).apply {
        downloadRecAdapter = DownloadRecordAdapter()
        adapter = downloadRecAdapter
        layoutManager =
            LinearLayoutManager(this@DeviceEcgControlActivity)
        downloadRecAdapter.submitList(newRecordList)


        downloadRecAdapter.setOnItemClickListener {
            header = (it)
            BTUtils.download_file(header)
            // The request now waits for a reply, so after four silent ticks the timer resends it.
            writeFlag = 1.toChar()
            sec = 0
            retryCmdCount = 0
            Log.e("MD", "startDownloading...")
        }
    }

    /**
     * Empties the list that the adapter shows, which is the same object it got from submitList.
     */
    private fun clearRecordList() {
        newRecordList.clear()
        downloadRecAdapter.notifyDataSetChanged()
    }


    private fun updateConnectionState(btName: String) {
        runOnUiThread(Runnable {
            // The button change is posted to the UI thread, so this method can be called from any
            // thread.
            findViewById<Button>(R.id.btnConnect).text = btName
        })
    }

    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
        return intentFilter
    }

    /**
     * Starts the same download as tapping a list item, by position. It returns false without
     * sending anything when index is at or past the end, for example index 3 on a list of 3.
     */
    fun startDownloadAFile(index: Int): Boolean {
        if (index >= newRecordList.size)
            return false

        header = (newRecordList[index])
        BTUtils.download_file(header)
        writeFlag = 1.toChar()
        sec = 0
        retryCmdCount = 0
        Log.e("MD", "startDownloading..." + index)
        return true
    }


    /**
     * Builds a two-level list of services and their characteristics for mGattServicesList, with
     * names from SampleGattAttributes or the unknown strings. It also picks characteristic1 and
     * characteristic2 by exact UUID match.
     */
    private fun displayGattServices(gattServices: List<BluetoothGattService>?) {
        if (gattServices == null) return
        var uuid: String?
        val unknownServiceString = resources.getString(R.string.unknown_service)
        val unknownCharaString = resources.getString(R.string.unknown_characteristic)
        val gattServiceData = ArrayList<HashMap<String, String>>()
        val gattCharacteristicData = ArrayList<ArrayList<HashMap<String, String>>>()


        // A new list is made so that the characteristics from an earlier discovery do not pile up.
        mGattCharacteristics = ArrayList()

        // Loops through available GATT Services.
        for (gattService in gattServices) {
            val currentServiceData = HashMap<String, String>()
            uuid = gattService.uuid.toString()
            currentServiceData[LIST_NAME] = SampleGattAttributes.lookup(uuid, unknownServiceString)
            currentServiceData[LIST_UUID] = uuid
            gattServiceData.add(currentServiceData)
            val gattCharacteristicGroupData = ArrayList<HashMap<String, String>>()
            val gattCharacteristics = gattService.characteristics
            val charas = ArrayList<BluetoothGattCharacteristic>()
            // Loops through available Characteristics.
            for (gattCharacteristic in gattCharacteristics) {
                charas.add(gattCharacteristic)
                val currentCharaData = HashMap<String, String>()
                uuid = gattCharacteristic.uuid.toString()
                currentCharaData[LIST_NAME] =
                    SampleGattAttributes.lookup(uuid, unknownCharaString)
                currentCharaData[LIST_UUID] = uuid
                gattCharacteristicGroupData.add(currentCharaData)


                Log.d(TAG, "uuid=$uuid")
                // Matching is done on the lowercase UUID string. If several characteristics match,
                // the last one found wins.
                if (uuid == "00002a36-0000-1000-8000-00805f9b34fb") characteristic1 =
                    gattCharacteristic
                if (uuid == "00002a37-0000-1000-8000-00805f9b34fb") {
                    characteristic2 = gattCharacteristic
                }

            }
            mGattCharacteristics.add(charas)
            gattCharacteristicData.add(gattCharacteristicGroupData)
        }
        // Group and child rows share one layout, showing the name in text1 and the UUID in text2.
        val gattServiceAdapter = SimpleExpandableListAdapter(
            this,
            gattServiceData,
            android.R.layout.simple_expandable_list_item_2,
            arrayOf(LIST_NAME, LIST_UUID),
            intArrayOf(android.R.id.text1, android.R.id.text2),
            gattCharacteristicData,
            android.R.layout.simple_expandable_list_item_2,
            arrayOf(LIST_NAME, LIST_UUID),
            intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        mGattServicesList.setAdapter(gattServiceAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the receiver registered in onCreate, so broadcasts no longer reach a
        // destroyed activity.
        unregisterReceiver(mGattUpdateReceiver)
        Log.d("MD", "unregisterReceiver() on onDestroy")
        if (mBluetoothLeService != null) {
            // Errors such as unbinding a connection that onStop already released are caught and
            // only logged.
            try {
                mBluetoothLeService!!.disconnect()
                mBluetoothLeService!!.close()
                mBluetoothLeService = null
                mBluetoothAdapter!!.cancelDiscovery()
                unbindService(mServiceConnection)
            } catch (e: Exception) {
                Log.d("MD", "not binded or mBluetoothLeService error ")
            }
        }
        System.gc()
        finish()
    }
}
