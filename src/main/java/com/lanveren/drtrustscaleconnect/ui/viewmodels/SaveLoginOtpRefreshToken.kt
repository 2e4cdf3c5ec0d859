/*
 * Suspending extension that forwards the refresh token unchanged to saveRefreshToken, the same
 * call saveCreateUserRefreshToken makes.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginOtpRefreshToken(refreshToken: String) {
    saveRefreshToken(refreshToken)
}
