/*
 * Suspending MainViewModel extension that passes the given access token unchanged to
 * saveAccessToken, so it must run in a coroutine.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveCreateUserAccessToken(accessToken: String) {
    saveAccessToken(accessToken)
}
