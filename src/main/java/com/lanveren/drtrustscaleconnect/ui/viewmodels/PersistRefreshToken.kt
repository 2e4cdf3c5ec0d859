/*
 * Passes the refresh token to saveRefreshToken in a suspending call.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

internal suspend fun MainViewModel.persistRefreshToken(refreshToken: String) {
    saveRefreshToken(refreshToken)
}
