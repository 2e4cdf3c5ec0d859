/*
 * Suspending extension that delegates the refresh token unchanged to saveRefreshToken, the same
 * call the other refresh-token savers make.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginUserRefreshToken(refreshToken: String) {
    saveRefreshToken(refreshToken)
}
