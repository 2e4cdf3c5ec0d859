package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import androidx.appcompat.app.AppCompatActivity

// Smallest forms, until their own issues land them (trends: the trend and history screens; Sunsen: its pairing
// screen): their real supertype only, so the scale tab that starts them builds. Delete this file then.
class SmartScaleTrendActivity : AppCompatActivity()

class SmartScaleMeasuringHistoryActivity : AppCompatActivity()

class SmartScalePairSunsenActivity : AppCompatActivity()
