package com.lanveren.drtrustscaleconnect.ui.activities

import androidx.appcompat.app.AppCompatActivity

// Smallest form until the home issue lands the device choice screen; delete this file then.
class UserDevicePairActivity : AppCompatActivity()
