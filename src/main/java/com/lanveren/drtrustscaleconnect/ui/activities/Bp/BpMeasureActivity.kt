package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import androidx.appcompat.app.AppCompatActivity

/** Smallest form (home issue) of the BP pair-and-measure screen; the BP issue completes it. */
class BpMeasureActivity : AppCompatActivity() {
    companion object {
        const val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
    }
}
