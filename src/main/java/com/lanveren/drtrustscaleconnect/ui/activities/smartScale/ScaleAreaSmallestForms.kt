package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import androidx.appcompat.app.AppCompatActivity

// Smallest form, until its own issue lands it (Sunsen: its pairing screen): its real supertype only, so the
// scale tab that starts it builds. Delete this file then.
class SmartScalePairSunsenActivity : AppCompatActivity()
