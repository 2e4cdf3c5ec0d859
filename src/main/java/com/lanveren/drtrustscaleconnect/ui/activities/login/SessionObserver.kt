/*
 * Drives VerifyEnterOtpActivity from login results: Loading shows its progress dialog, Success
 * hides it and stores the returned session as the activity's session id, and Error hides it and
 * shows the message.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lanveren.drtrustscaleconnect.models.responses.login.LoginUserResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import kotlinx.coroutines.launch

internal class SessionObserver(private val activity: VerifyEnterOtpActivity) : Observer<Resource<LoginUserResponse>> {
    override fun onChanged(t: Resource<LoginUserResponse>) {
        when (t) {
            is Resource.Success -> {
                activity.dialogLoader!!.hideProgressDialog()
                t.data?.let {
                    // The non-null assertion throws if a success carries data but no session; a
                    // success with null data only hides the dialog.
                    val session = it.session!!.toString()
                    // The save and the field update run later in the activity's lifecycleScope, so
                    // activity.sessionId may still hold its old value right after this callback
                    // returns.
                    activity.lifecycleScope.launch {
                        activity.userPreferences.saveSessionId(session)
                        activity.sessionId = session
                    }
                }
            }

            is Resource.Loading -> {
                activity.dialogLoader!!.showProgressDialog()
            }

            is Resource.Error -> {
                activity.dialogLoader!!.hideProgressDialog()
                // An error with a null message hides the dialog without showing a toast.
                t.message?.let { message ->
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
