/*
 * Turns the preferences stream into a flow of the stored UserPreferences.GROUP_ID value, with one
 * emission per snapshot.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupIdFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            // Null if unset.
            collector.emit(it[UserPreferences.GROUP_ID])
        }
    }
}
