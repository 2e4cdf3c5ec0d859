package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import androidx.appcompat.app.AppCompatActivity

/** Smallest form (home issue) of the scale pair-and-measure screen; the scale issue completes it. */
class SmartScalePairMeasureActivity : AppCompatActivity()
