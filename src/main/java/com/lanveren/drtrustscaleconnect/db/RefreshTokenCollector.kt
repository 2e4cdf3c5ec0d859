/*
 * Adapts a String? collector to accept Preferences, passing on only the refresh token from each
 * snapshot.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshTokenCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits null, so each snapshot still yields exactly one emission.
        downstream.emit(value[UserPreferences.KEY_REFRESH_TOKEN])
    }
}
