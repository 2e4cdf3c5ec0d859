package com.lanveren.drtrustscaleconnect.ui.activities.login

import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import io.realm.mongodb.App

/**
 * What UserDetailObserver needs from the screen that signed the user in (password or OTP).
 */
interface SignInScreen {
    val TAG: String
    val userPreferences: UserPreferences
    val viewModel: MainViewModel
    val app: App
    val dialogLoader: DialogLoader?
}
