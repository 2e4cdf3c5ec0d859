/*
 * Shows the details of one device. On each resume it reads dbPosition from the launching intent,
 * binds the views and wires a toggle between a summary panel and a product-info panel. It then
 * runs loadDeviceData, which picks the matching entry into deviceModelData and hands off to
 * populateUI. The view fields must be bound before populateUI runs, because it dereferences them
 * with !!. The showProductInfo flag and the visibility of the two panels are kept in step by the
 * click handlers, and the activity closes itself if no device entry is selected.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanveren.drtrustscaleconnect.R

class DeviceInfoActivity : AppCompatActivity() {

    var tvDevIVersionValue: TextView? = null
    var tvDevIModelValue: TextView? = null
    var tvDevIInfo2Text: TextView? = null
    var tvDevIInfo2Para: TextView? = null
    var ivDevIInfo2Arrow: ImageView? = null
    var ivDevIBack: ImageView? = null
    var ivDevIInfo2Image: ImageView? = null
    var clDevIInfo1: ConstraintLayout? = null
    var clDevIInfo2: ConstraintLayout? = null
    /**
     * True while clDevIInfo2 is shown and clDevIInfo1 is gone; each click handler checks it, so
     * repeated taps on an already active panel do nothing.
     */
    var showProductInfo = false

    var deviceModelList: ArrayList<DeviceModelData>? = null
    var deviceModelData: DeviceModelData? = null
    /**
     * Key matched against each entry's dbPosition; it stays 0 when the intent has no extras, which
     * selects the first sample entry.
     */
    var dbPosition: Int = 0

    companion object {
        private const val TAG = "DeviceInfoActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_about)
    }

    override fun onResume() {
        super.onResume()

        // Read on every resume rather than once in onCreate. If extras exist but lack the key,
        // getInt returns 0; if extras are null, the previous value is kept.
        intent.extras?.let {
            dbPosition = it.getInt("dbPosition")
            Log.d(TAG, "onResume: dbPosition $dbPosition")
        }
        // These lookups must come before loadDeviceData at the end of this method, since
        // populateUI uses !! on these fields.
        tvDevIVersionValue = findViewById(R.id.tvDevIVersionValue)
        tvDevIModelValue = findViewById(R.id.tvDevIModelValue)
        tvDevIInfo2Text = findViewById(R.id.tvDevIInfo2Text)
        tvDevIInfo2Para = findViewById(R.id.tvDevIInfo2Para)
        ivDevIInfo2Arrow = findViewById(R.id.ivDevIInfo2Arrow)
        ivDevIBack = findViewById(R.id.ivDevIBack)
        ivDevIInfo2Image = findViewById(R.id.ivDevIInfo2Image)
        clDevIInfo1 = findViewById(R.id.clDevIInfo1)
        clDevIInfo2 = findViewById(R.id.clDevIInfo2)
        ivDevIBack?.setOnClickListener { finish() }
        // Tapping the summary panel swaps to the product-info panel.
        clDevIInfo1?.setOnClickListener {
            if (!showProductInfo) {
                showProductInfo = true
                clDevIInfo1?.visibility = View.GONE
                clDevIInfo2?.visibility = View.VISIBLE
            }
        }

        // Both the title text and the arrow lead back to the summary panel through identical
        // logic.
        tvDevIInfo2Text?.setOnClickListener {
            if (showProductInfo) {
                showProductInfo = false
                clDevIInfo1?.visibility = View.VISIBLE
                clDevIInfo2?.visibility = View.GONE
            }
        }
        ivDevIInfo2Arrow?.setOnClickListener {
            if (showProductInfo) {
                showProductInfo = false
                clDevIInfo1?.visibility = View.VISIBLE
                clDevIInfo2?.visibility = View.GONE
            }
        }
        loadDeviceData()
    }

    fun populateUI() {
        deviceModelData?.let {
            Log.d(TAG, "populateUI: $it")
            // For each text field, a null or empty value shows "-" instead, except product info,
            // which falls back to a string resource.
            if(it.firmwareVersion != null) {
                if(it.firmwareVersion != "") {
                    tvDevIVersionValue!!.text = it.firmwareVersion
                }else{
                    tvDevIVersionValue!!.text = "-"
                }
            }else{
                tvDevIVersionValue!!.text = "-"
            }
            if(it.modelNumber != null) {
                if(it.modelNumber != "") {
                    tvDevIModelValue!!.text = it.modelNumber
                }else{
                    tvDevIModelValue!!.text = "-"
                }
            }else{
                tvDevIModelValue!!.text = "-"
            }
            if(it.productInfo != null) {
                if(it.productInfo != "") {
                    tvDevIInfo2Para!!.text = it.productInfo
                }else{
                    tvDevIInfo2Para!!.setText(R.string.dev_i_product_info)
                }
            }else{
                tvDevIInfo2Para!!.setText(R.string.dev_i_product_info)
            }
            // Type is compared ignoring case, so "BP" also selects the blood pressure image. A
            // non-empty type other than bp or weight leaves the image as the layout sets it, while
            // a null or empty type hides it.
            if(it.type != null) {
                if (it.type != "") {
                    if (it.type.equals("bp", ignoreCase = true)) {
                        ivDevIInfo2Image!!.setImageResource(R.drawable.ic_bp_machine_large)
                        Log.d(TAG, "populateUI: A")
                    }
                    else if (it.type.equals("weight", ignoreCase = true)) {
                        ivDevIInfo2Image!!.setImageResource(R.drawable.ic_fat_scale_large)
                        Log.d(TAG, "populateUI: B")
                    }
                }
                else{
                    ivDevIInfo2Image!!.visibility = View.GONE
                }
            }else{
                ivDevIInfo2Image!!.visibility = View.GONE
            }
            // Makes the let block yield a non-null value, so the run branch below fires only when
            // deviceModelData itself is null.
            Unit
        }?:run {
            // With nothing to show, the user is told and the screen closes at once.
            Toast.makeText(this, "No data found for this device", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    // Builds a fixed list of sample devices and shows the first one at dbPosition
    fun loadDeviceData() {
        var data: DeviceModelData
        // A new list on each call, so every resume rebuilds the same entries from scratch.
        deviceModelList = ArrayList<DeviceModelData>()

        data = DeviceModelData()
        data.name = "Blood Pressure Monitor"
        data.type = "bp"
        data.isConnected = true
        data.lastConnected = "New Date"
        data.battery = 66
        data.bpUnitType = 2
        data.firmwareVersion = "32.62.2.26"
        data.modelNumber = "EC:87:77:5D:6D:AB"
        data.productInfo = "It is a long established fact that a reader will be distracted by the readable content of a page when looking at its layout. The point of using Lorem Ipsum is that it has a more-or-less normal distribution of letters, as opposed to using 'Content here, content here', making it look like readable English. Many desktop publishing packages and web page editors now use Lorem Ipsum as their default model text, and a search for 'lorem ipsum' will uncover many web sites still in their infancy. Various versions have evolved over the years, sometimes by accident, sometimes on purpose (injected humour and the like)."
        // This field is the key that the intent's dbPosition is matched against below.
        data.dbPosition = 0
        deviceModelList?.add(data)

        data = DeviceModelData()
        data.name = "Smart Body Fat Scale 505"
        data.type = "weight"
        data.isConnected = false
        data.lastConnected = "Old Date"
        data.battery = -1
        data.heightUnitType = 1
        data.heightUnitType = 2
        data.firmwareVersion = "92.62.2.26"
        data.modelNumber = "ZC:87:77:5D:6D:AB"
        data.productInfo = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum."
        data.dbPosition = 1
        deviceModelList?.add(data)

        // For example, dbPosition 1 selects the body fat scale entry. A value such as 5 matches
        // nothing and leaves deviceModelData unchanged, which is null on the first load, so
        // populateUI then closes the activity.
        deviceModelList?.firstOrNull { dbPosition == it.dbPosition }?.let {
            deviceModelData = it
        }
        // Runs even when nothing matched, because populateUI handles the null case itself.
        populateUI()
    }

    fun syncDeviceData() {
    }
}
