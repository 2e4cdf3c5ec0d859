/*
 * Suspending extension that forwards the ID token unchanged to saveIdToken, the same call
 * saveCreateUserIdToken makes.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

suspend fun MainViewModel.saveLoginOtpIdToken(idToken: String) {
    saveIdToken(idToken)
}
