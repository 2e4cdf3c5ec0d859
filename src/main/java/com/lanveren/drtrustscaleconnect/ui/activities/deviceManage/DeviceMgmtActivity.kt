/*
 * Shows the signed-in user's paired devices in a list and opens the pairing screen to add one.
 * Each onResume looks up the views, sets the back and add-device clicks, and calls loadDeviceData.
 * That method reads the stored user id, queries Realm PairedDevices rows for it, maps monitor and
 * scale rows to DeviceModelData, and attaches a new DeviceMgmtAdapter. Pairing and device settings
 * both start with request code 101, and returning from either runs onResume again, which rebuilds
 * the list.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity

import io.realm.Realm

class DeviceMgmtActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "DeviceMgmtActivity"
    }

    var rvDevMMain: RecyclerView? = null
    var tvDevMNewDevice: TextView? = null
    lateinit var deviceModelList: ArrayList<DeviceModelData>
    var ivDevMBack: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
        setContentView(R.layout.activity_device_mgmt)



    }

    override fun onResume() {
        super.onResume()

        // Views are found here rather than in onCreate, so they stay null until the first resume,
        // and the listeners and adapter are set again on each return to this screen.
        rvDevMMain = findViewById(R.id.rvDevMMain)
        tvDevMNewDevice = findViewById(R.id.tvDevMNewDevice)
        ivDevMBack = findViewById(R.id.ivDevMBack)

        ivDevMBack?.setOnClickListener{
            finish()
        }

        tvDevMNewDevice?.setOnClickListener {
            val i = Intent(this, UserDevicePairActivity::class.java)
            // The device settings screen opened from the adapter uses the same request code 101,
            // and onActivityResult does not tell the two apart.
            startActivityForResult(i, 101)
        }

        //prepare device data
        loadDeviceData()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful 101 result is acted on; the list is rebuilt anyway by onResume when
        // this screen comes back to the front.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onRestart()
        }
    }

    /*
    Read data from local database
     */
    fun loadDeviceData() {
        // Any exception is logged and swallowed, so the list keeps whatever rows were added before
        // it. deviceModelList is assigned first, so the adapter below always gets a list.
        try {
            deviceModelList = arrayListOf()
            val mPreferences = getSharedPreferences("java_file_access", Context.MODE_PRIVATE);
            val tempUserId = mPreferences.getString("user_id", "")

            Log.d(TAG, "loadWellnessData: tempUserId $tempUserId")

            // A missing key gives the empty default, so the screen closes. Execution still
            // continues past this block, though, and attaches an adapter with the empty list.
            if (tempUserId.equals("", ignoreCase = true)) {
                Toast.makeText(
                    this,
                    R.string.wellness_no_data,
                    Toast.LENGTH_SHORT
                ).show()
                finish()

            } else {
                // The instance is closed in the finally once rows are copied into plain
                // DeviceModelData objects, so the adapter holds no live Realm results.
                val realm = Realm.getDefaultInstance()
                try {
                val pairedDevicesRealmResults =
                    realm.where(PairedDevices::class.java)
                        .equalTo("userId", tempUserId).findAll()
                if (pairedDevicesRealmResults != null && pairedDevicesRealmResults.size > 0) {
                            pairedDevicesRealmResults.forEach {

                                // Types match case-insensitively. For example, a stored
                                // 'device_type_bp' gives 'Blood Pressure Monitor', type 'bp' and
                                // the default dbPosition 0. Any other unknown type gets 'other'
                                // and is dropped below.
                                val deviceModelData = DeviceModelData()
                                if (it.deviceType.equals(
                                        "DEVICE_TYPE_BP",
                                        ignoreCase = true
                                    )
                                ) {
                                    deviceModelData.name = "Blood Pressure Monitor"
                                    deviceModelData.type = "bp"
                                } else if (it.deviceType.equals(
                                        "DEVICE_TYPE_SMART_SCALE",
                                        ignoreCase = true
                                    )
                                ) {
                                    deviceModelData.name = "Smart Body Fat Scale"
                                    deviceModelData.type = "weight"
                                    // The settings screen lists the monitor at 0 and the scale at 1.
                                    deviceModelData.dbPosition = 1
                                } else {
                                    deviceModelData.type = "other"
                                }

                                val isConnectedOnce = it.isConnectedOnce!!
                                if (isConnectedOnce) {
                                    // isConnected stays false, so an empty lastConnected makes the
                                    // adapter show the 'added' status, the same as a
                                    // never-connected row whose value stays null. A null flag
                                    // throws at the !! above, and the outer catch ends the loop.
                                    deviceModelData.lastConnected = ""
                                }

                                if(!deviceModelData.type.equals("other", ignoreCase = true)){
                                    deviceModelList.add(deviceModelData)
                                }


                            }
                }
                } finally {
                    realm.close()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "loadDeviceData: ", e)
        }



        // rvDevMMain must already have been set by onResume, because this !! sits outside the try.
        val devicesAdapter = DeviceMgmtAdapter(this, deviceModelList)
        val mLayoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        rvDevMMain!!.layoutManager = mLayoutManager
        rvDevMMain!!.adapter = devicesAdapter

    }

    fun syncDeviceData() {


    }


}
