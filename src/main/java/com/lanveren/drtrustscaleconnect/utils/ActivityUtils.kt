package com.lanveren.drtrustscaleconnect.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard from the window of the focused view (or the content view).
 */
fun hideKeyboard(activity: Activity) {
    val view: View = activity.currentFocus ?: activity.findViewById(android.R.id.content)
    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Starts [cls] as the root of a new task, so back does not return to the screens before it.
 */
fun <A : Activity> startNewActivity(activity: Activity, cls: Class<A>) {
    activity.startActivity(
        Intent(activity, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
