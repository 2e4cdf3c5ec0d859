/*
 * Adapts a String? collector to accept Preferences, forwarding each snapshot's SESSION_ID value,
 * or null when it is unset.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SessionTokenCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferences.SESSION_ID])
    }

}
