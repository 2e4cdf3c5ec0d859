/*
 * Passes the session value to saveSessionIdToken in a suspending call.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

internal suspend fun MainViewModel.persistSessionId(session: String) {
    saveSessionIdToken(session)
}
