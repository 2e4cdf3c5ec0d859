package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import androidx.appcompat.app.AppCompatActivity

// Smallest forms, so that BpDeviceDataFragment compiles before the trends issue builds
// BpTrendActivity.kt and BpMeasuringHistoryActivity.kt: delete this file once those build.
class BpTrendActivity : AppCompatActivity()

class BpMeasuringHistoryActivity : AppCompatActivity()
