package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.content.Context
import com.lanveren.drtrustscaleconnect.NurecaApplication
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import io.realm.mongodb.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * What UserDetailObserver needs from the screen that signed the user in (password or OTP).
 */
interface SignInScreen {
    val TAG: String
    val userPreferences: UserPreferences
    val viewModel: MainViewModel
    val app: App
    val dialogLoader: DialogLoader?

    /**
     * Waits until [accessToken], which the view model stores in the background, is in the
     * "java_file_access" copy that CustomInterceptor sends; saveAuthToken writes that copy after the
     * DataStore, and a request sent before it gets a 401.
     */
    suspend fun awaitStoredAccessToken(accessToken: String) = withContext(Dispatchers.IO) {
        val stored = NurecaApplication.appContext!!.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
        while (stored.getString("auth_token", null) != accessToken) delay(10)
    }
}
