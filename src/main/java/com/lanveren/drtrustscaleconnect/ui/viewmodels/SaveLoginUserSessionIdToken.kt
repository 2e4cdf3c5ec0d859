/*
 * Suspending MainViewModel extension that passes the session string unchanged to
 * saveSessionIdToken, so it must run in a coroutine.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginUserSessionIdToken(session: String) {
    saveSessionIdToken(session)
}
