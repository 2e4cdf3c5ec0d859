package com.lanveren.drtrustscaleconnect.utils

import android.app.Activity
import android.content.Intent

// Smallest forms until the home issue lands startNewActivity; delete this file then.
fun startNewActivity(activity: Activity, cls: Class<*>) {
    activity.startActivity(Intent(activity, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    activity.finish()
}
