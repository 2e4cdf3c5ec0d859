/*
 * Suspending extension that forwards the access token unchanged to saveAccessToken, the same call
 * saveCreateUserAccessToken makes.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginOtpAccessToken(accessToken: String) {
    saveAccessToken(accessToken)
}
