/*
 * Passes the ID token to saveIdToken in a suspending call.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

internal suspend fun MainViewModel.persistIdToken(idToken: String) {
    saveIdToken(idToken)
}
