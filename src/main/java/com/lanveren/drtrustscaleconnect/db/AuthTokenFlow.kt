/*
 * Maps each preferences snapshot to its UserPreferences.KEY_AUTH value, giving a cold flow of
 * nullable strings.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            // Emits null when the key is absent.
            collector.emit(it[UserPreferences.KEY_AUTH])
        }
    }
}
