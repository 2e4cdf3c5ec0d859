/*
 * Passes the access token to saveAccessToken in a suspending call.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

internal suspend fun MainViewModel.persistAccessToken(accessToken: String) {
    saveAccessToken(accessToken)
}
