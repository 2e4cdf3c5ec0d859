/*
 * Suspending extension that delegates the access token unchanged to saveAccessToken, the same call
 * the other access-token savers make.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginUserAccessToken(accessToken: String) {
    saveAccessToken(accessToken)
}
