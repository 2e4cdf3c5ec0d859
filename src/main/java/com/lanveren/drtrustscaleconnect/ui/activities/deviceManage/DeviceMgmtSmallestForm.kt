package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

import androidx.appcompat.app.AppCompatActivity

// Smallest form (home issue) of the paired-device list, until the menu issue builds DeviceMgmtActivity.kt.
class DeviceMgmtActivity : AppCompatActivity()
