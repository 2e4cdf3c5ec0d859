/*
 * Suspending MainViewModel extension that passes the given ID token unchanged to saveIdToken, so
 * it must run in a coroutine.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveCreateUserIdToken(idToken: String) {
    saveIdToken(idToken)
}
