package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager

/**
 * Pairs and measures with the BP monitor through the bpmachine fragments (R.navigation.bp_nav_graph).
 * Addresses in [EXTRAS_DEVICE_ADDRESS] are connected as soon as the scan finds them; a stored
 * reading ends it with RESULT_OK.
 */
class BpMeasureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragments use BluetoothLeManager.instance from their first resume.
        BluetoothLeManager.init(applicationContext)
        setContentView(R.layout.activity_bp_measure)
    }

    companion object {
        const val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
    }
}
