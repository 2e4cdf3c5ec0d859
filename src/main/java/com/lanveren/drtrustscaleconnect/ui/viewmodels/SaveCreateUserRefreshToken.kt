/*
 * Suspending MainViewModel extension that passes the given refresh token unchanged to
 * saveRefreshToken, so it must run in a coroutine.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveCreateUserRefreshToken(refreshToken: String) {
    saveRefreshToken(refreshToken)
}
