/*
 * Reads the UserPreferences.FIRST_TIME_OPENED flag from each preferences snapshot and emits it as
 * a Boolean.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsFirstTimeOpenFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // Defaults to true when the flag has never been stored.
            collector.emit(it[UserPreferences.FIRST_TIME_OPENED] ?: true)
        }
    }
}
