package com.lanveren.drtrustscaleconnect.ui.activities.wellness

import androidx.appcompat.app.AppCompatActivity

// Smallest form (home issue) of the wellness overview, until the menu issue builds WellnessActivity.kt.
class WellnessActivity : AppCompatActivity()
