/*
 * Suspending extension that delegates the ID token unchanged to saveIdToken, the same call the
 * other ID-token savers make.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginUserIdToken(idToken: String) {
    saveIdToken(idToken)
}
