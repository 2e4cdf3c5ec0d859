/*
 * Shows the settings screen for one measuring device, chosen by the "dbPosition" intent extra.
 * Each onResume binds the views and click listeners, then either calls loadDeviceData, which
 * builds an in-memory device list and picks the matching record, or repaints from the record it
 * already holds. populateUI renders name, connection status, battery, image and the unit groups by
 * device type, and the choose*Unit helpers highlight one button of each pair through
 * repaintButton. Unit taps change deviceModelData and call populateUI(false), which then calls
 * syncDeviceData. Most methods dereference deviceModelData with !!, so they need it set by
 * loadDeviceData first.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R

class DeviceSettingsActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "DeviceSettingsActivity"
    }

    var ivDevSBack: ImageView? = null
    var ivDevSImage: ImageView? = null
    var tvDevSPair: TextView? = null
    var tvDevSName: TextView? = null
    var ivDevSBatteryLine: ImageView? = null
    var flDevSBattery: FrameLayout? = null
    var tvDevSDesc: TextView? = null
    var tvDevSBattery: TextView? = null
    var pbDevSBattery: ProgressBar? = null
    var clDevSSet1: ConstraintLayout? = null
    var clDevSSet2: ConstraintLayout? = null
    var clDevSCard: ConstraintLayout? = null
    var clDevSAbout: ConstraintLayout? = null

    var btnDevSSetUnit11: AppCompatButton? = null
    var btnDevSSetUnit12: AppCompatButton? = null
    var btnDevSSetUnit2a1: AppCompatButton? = null
    var btnDevSSetUnit2a2: AppCompatButton? = null
    var btnDevSSetUnit2b1: AppCompatButton? = null
    var btnDevSSetUnit2b2: AppCompatButton? = null

    /**
     * Rebuilt by every loadDeviceData call, and only searched there to find the record for
     * dbPosition.
     */
    var deviceModelList: ArrayList<DeviceModelData>? = null
    /**
     * Stays 0 when the extra is absent, and getInt also returns 0 for a missing key, so either way
     * the entry with dbPosition 0 is chosen.
     */
    var dbPosition: Int = 0
    /**
     * Null until loadDeviceData finds a match; it then survives later resumes, so unit choices
     * persist while the activity lives.
     */
    var deviceModelData: DeviceModelData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_settings)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so collection is re-enabled each time the screen returns to the
        // foreground.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)

        val extras: Bundle? = intent.extras
        if (extras != null) {
            // Read again on every resume, but deviceModelData is only looked up when it is still
            // null, so a changed extra is not used once a record is held.
            dbPosition = extras.getInt("dbPosition")
            Log.d(TAG, "onResume: dbPosition $dbPosition")
        }

        tvDevSPair = findViewById(R.id.tvDevSPair)
        tvDevSName = findViewById(R.id.tvDevSName)
        tvDevSDesc = findViewById(R.id.tvDevSDesc)
        tvDevSBattery = findViewById(R.id.tvDevSBattery)
        pbDevSBattery = findViewById(R.id.pbDevSBattery)
        ivDevSBack = findViewById(R.id.ivDevSBack)
        ivDevSImage = findViewById(R.id.ivDevSImage)
        ivDevSBatteryLine = findViewById(R.id.ivDevSBatteryLine)
        flDevSBattery = findViewById(R.id.flDevSBattery)
        clDevSCard = findViewById(R.id.clDevSCard)
        clDevSAbout = findViewById(R.id.clDevSAbout)
        clDevSSet1 = findViewById(R.id.clDevSSet1)
        clDevSSet2 = findViewById(R.id.clDevSSet2)
        btnDevSSetUnit11 = findViewById(R.id.btnDevSSetUnit11)
        btnDevSSetUnit12 = findViewById(R.id.btnDevSSetUnit12)
        btnDevSSetUnit2a1 = findViewById(R.id.btnDevSSetUnit2a1)
        btnDevSSetUnit2a2 = findViewById(R.id.btnDevSSetUnit2a2)
        btnDevSSetUnit2b1 = findViewById(R.id.btnDevSSetUnit2b1)
        btnDevSSetUnit2b2 = findViewById(R.id.btnDevSSetUnit2b2)

        ivDevSBack?.setOnClickListener { finish() }

        // Passes the same dbPosition to the info screen; request code 201 is the one
        // onActivityResult checks.
        clDevSAbout?.setOnClickListener {
            val i = Intent(this, DeviceInfoActivity::class.java)
            i.putExtra("dbPosition", dbPosition)
            @Suppress("DEPRECATION")
            startActivityForResult(i, 201)
        }

        // The unit listeners skip re-rendering and syncing when the tapped unit is already
        // selected; they rely on deviceModelData having been set by loadDeviceData.
        btnDevSSetUnit11?.setOnClickListener {
            if (deviceModelData!!.bpUnitType != 1) {
                deviceModelData!!.bpUnitType = 1
                populateUI(false)
            }
        }

        btnDevSSetUnit12?.setOnClickListener {
            if (deviceModelData!!.bpUnitType != 2) {
                deviceModelData!!.bpUnitType = 2
                populateUI(false)
            }
        }

        btnDevSSetUnit2a1?.setOnClickListener {
            if (deviceModelData!!.heightUnitType != 1) {
                deviceModelData!!.heightUnitType = 1
                populateUI(false)
            }
        }

        btnDevSSetUnit2a2?.setOnClickListener {
            if (deviceModelData!!.heightUnitType != 2) {
                deviceModelData!!.heightUnitType = 2
                populateUI(false)
            }
        }

        btnDevSSetUnit2b1?.setOnClickListener {
            if (deviceModelData!!.weightUnitType != 1) {
                deviceModelData!!.weightUnitType = 1
                populateUI(false)
            }
        }

        btnDevSSetUnit2b2?.setOnClickListener {
            if (deviceModelData!!.weightUnitType != 2) {
                deviceModelData!!.weightUnitType = 2
                populateUI(false)
            }
        }

        tvDevSPair?.setOnClickListener {}

        // The first resume loads the record, and later resumes repaint with populateUI(true), so
        // returning to the screen does not trigger syncDeviceData.
        if (deviceModelData == null) loadDeviceData() else populateUI(true)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 201 reaches onRestart; other request codes and
        // cancelled results do nothing here.
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                onRestart()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun populateUI(firstTime: Boolean) {
        // finish() only schedules the close; when the name is missing the rest of this method
        // still runs on this pass.
        if (deviceModelData == null) {
            Toast.makeText(this, "No data found for this device", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            Log.d(TAG, "populateUI: $deviceModelData")
            if (deviceModelData!!.name != null && deviceModelData!!.name != "") {
                tvDevSName!!.text = deviceModelData!!.name
            } else {
                Toast.makeText(this, "No data found for this device", Toast.LENGTH_SHORT).show()
                finish()
            }

            // A connected device shows the unpair label, a green status and the battery row;
            // otherwise the pair label, a grey status and no battery row.
            if (deviceModelData!!.isConnected) {

                tvDevSPair!!.setText(R.string.dev_s_unpair)
                tvDevSDesc!!.setText(R.string.dev_m_status_connected)
                tvDevSDesc!!.setTextColor(Color.parseColor("#3BC98D"))

                // Clamps the reading to -1..100: 66 stays 66 and shows "66%", -5 becomes 0, 150
                // becomes 100, and -1 passes through unchanged so the row is hidden below.
                var mBattery = 100
                if (deviceModelData!!.battery < -1) {
                    mBattery = 0
                } else if (deviceModelData!!.battery < 100) {
                    mBattery = deviceModelData!!.battery
                }
                val n = "$mBattery%"

                // -1 means the device reports no battery level
                if (mBattery == -1) {
                    ivDevSBatteryLine!!.visibility = View.GONE
                    flDevSBattery!!.visibility = View.GONE
                    tvDevSBattery!!.visibility = View.GONE
                } else {
                    ivDevSBatteryLine!!.visibility = View.VISIBLE
                    flDevSBattery!!.visibility = View.VISIBLE
                    tvDevSBattery!!.visibility = View.VISIBLE
                    tvDevSBattery!!.text = n
                    pbDevSBattery!!.progress = mBattery
                }

            } else {

                tvDevSPair!!.setText(R.string.dev_s_pair)
                // With a non-empty lastConnected the disconnected string is followed by a space
                // and that value, for example the status string then "Old Date"; otherwise the
                // not-connected string is shown.
                if (deviceModelData!!.lastConnected != null && deviceModelData!!.lastConnected != "") {
                    val str = getString(R.string.dev_m_status_disconnected) + " " + deviceModelData!!.lastConnected
                    tvDevSDesc!!.text = str
                    tvDevSDesc!!.setTextColor(Color.parseColor("#647077"))
                } else {
                    tvDevSDesc!!.setText(R.string.dev_m_status_not_connected)
                    tvDevSDesc!!.setTextColor(Color.parseColor("#647077"))
                }

                ivDevSBatteryLine!!.visibility = View.GONE
                flDevSBattery!!.visibility = View.GONE
                tvDevSBattery!!.visibility = View.GONE
            }

            if (deviceModelData!!.type != null && deviceModelData!!.type != "") {
                // Type matching ignores case. For "bp" both unit groups are hidden yet the bp
                // buttons are still repainted, and "weight" shows only the height and weight
                // group. Any other non-empty type leaves the image and groups as they were.
                when {
                    deviceModelData!!.type.equals("bp", ignoreCase = true) -> {
                        ivDevSImage!!.setImageResource(R.drawable.ic_bp_machine_large)
                        clDevSSet1!!.visibility = View.GONE
                        clDevSSet2!!.visibility = View.GONE
                        // A unit value other than 1 or 2 paints neither button of the pair, so
                        // both keep their current look.
                        if (deviceModelData!!.bpUnitType == 1) {
                            chooseBpUnit(1)
                        } else if (deviceModelData!!.bpUnitType == 2) {
                            chooseBpUnit(2)
                        }
                    }
                    deviceModelData!!.type.equals("weight", ignoreCase = true) -> {
                        ivDevSImage!!.setImageResource(R.drawable.ic_fat_scale_large)
                        clDevSSet1!!.visibility = View.GONE
                        clDevSSet2!!.visibility = View.VISIBLE
                        if (deviceModelData!!.heightUnitType == 1) {
                            chooseHeightUnit(1)
                        } else if (deviceModelData!!.heightUnitType == 2) {
                            chooseHeightUnit(2)
                        }

                        if (deviceModelData!!.weightUnitType == 1) {
                            chooseWeightUnit(1)
                        } else if (deviceModelData!!.weightUnitType == 2) {
                            chooseWeightUnit(2)
                        }
                    }
                }
            } else {
                // Resource id 0 clears the image for a record without a type.
                ivDevSImage!!.setImageResource(0)
                clDevSSet1!!.visibility = View.GONE
                clDevSSet2!!.visibility = View.GONE
            }
        }

        // Only the unit listeners pass false, so syncing runs after the user changes a unit and
        // after the screen has been repainted to match.
        if (!firstTime) {
            syncDeviceData()
        }
    }

    fun syncDeviceData() {
    }

    /**
     * Writes the unit back to the record and paints the matching button selected and its partner
     * unselected; values other than 1 and 2 change nothing. The height and weight helpers below
     * follow the same pattern for their own button pairs.
     */
    fun chooseBpUnit(chosenUnit: Int) {
        when (chosenUnit) {
            1 -> {
                deviceModelData!!.bpUnitType = 1
                repaintButton(btnDevSSetUnit11, true)
                repaintButton(btnDevSSetUnit12, false)
            }
            2 -> {
                deviceModelData!!.bpUnitType = 2
                repaintButton(btnDevSSetUnit11, false)
                repaintButton(btnDevSSetUnit12, true)
            }
        }
    }

    fun chooseHeightUnit(chosenUnit: Int) {
        when (chosenUnit) {
            1 -> {
                deviceModelData!!.heightUnitType = 1
                repaintButton(btnDevSSetUnit2a1, true)
                repaintButton(btnDevSSetUnit2a2, false)
            }
            2 -> {
                deviceModelData!!.heightUnitType = 2
                repaintButton(btnDevSSetUnit2a1, false)
                repaintButton(btnDevSSetUnit2a2, true)
            }
        }
    }

    fun chooseWeightUnit(chosenUnit: Int) {
        when (chosenUnit) {
            1 -> {
                deviceModelData!!.weightUnitType = 1
                repaintButton(btnDevSSetUnit2b1, true)
                repaintButton(btnDevSSetUnit2b2, false)
            }
            2 -> {
                deviceModelData!!.weightUnitType = 2
                repaintButton(btnDevSSetUnit2b1, false)
                repaintButton(btnDevSSetUnit2b2, true)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun repaintButton(varButton: AppCompatButton?, selectedButton: Boolean) {
        if (selectedButton) {
            varButton!!.background = ContextCompat.getDrawable(this, R.drawable.capsule_green)
            varButton.setTextColor(resources.getColor(R.color.white))
        } else {
            varButton!!.setBackgroundResource(0)
            varButton.setTextColor(resources.getColor(R.color.black_heading_1))
        }
    }

    fun loadDeviceData() {
        // Replaces any earlier list, so a second call produces new objects rather than reusing the
        // previous ones.
        deviceModelList = ArrayList()
        // First record, a connected "bp" device with battery 66 and bp unit 2, found when
        // dbPosition is 0.
        val dmd1 = DeviceModelData()
        dmd1.name = "Blood Pressure Monitor"
        dmd1.type = "bp"
        dmd1.isConnected = true
        dmd1.lastConnected = "New Date"
        dmd1.battery = 66
        dmd1.bpUnitType = 2
        dmd1.firmwareVersion = "32.62.2.26"
        dmd1.modelNumber = "EC:87:77:5D:6D:AB"
        dmd1.productInfo =
            "It is a long established fact that a reader will be distracted by the readable content of a page when looking at its layout. The point of using Lorem Ipsum is that it has a more-or-less normal distribution of letters, as opposed to using 'Content here, content here', making it look like readable English. Many desktop publishing packages and web page editors now use Lorem Ipsum as their default model text, and a search for 'lorem ipsum' will uncover many web sites still in their infancy. Various versions have evolved over the years, sometimes by accident, sometimes on purpose (injected humour and the like)."
        dmd1.dbPosition = 0
        deviceModelList!!.add(dmd1)

        // Second record, a disconnected "weight" device with battery -1, height unit 1 and weight
        // unit 2, found when dbPosition is 1; the battery row stays hidden because it is
        // disconnected.
        val dmd2 = DeviceModelData()
        dmd2.name = "Smart Body Fat Scale 505"
        dmd2.type = "weight"
        dmd2.isConnected = false
        dmd2.lastConnected = "Old Date"
        dmd2.battery = -1
        dmd2.heightUnitType = 1
        dmd2.weightUnitType = 2
        dmd2.firmwareVersion = "92.62.2.26"
        dmd2.modelNumber = "ZC:87:77:5D:6D:AB"
        dmd2.productInfo =
            "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum."
        dmd2.dbPosition = 1
        // Each call builds fresh objects. Unit choices made on the
        // previous deviceModelData are replaced by these values.
        deviceModelList!!.add(dmd2)

        // The first entry whose dbPosition equals the extra wins. If none matches, deviceModelData
        // stays null and populateUI closes the screen.
        if (deviceModelList != null) {
            for (i in deviceModelList!!) {
                if (dbPosition == i.dbPosition) {
                    deviceModelData = i
                    break
                }
            }
        }

        // Passes true so the first render of the loaded record does not call syncDeviceData.
        populateUI(true)
    }

}
