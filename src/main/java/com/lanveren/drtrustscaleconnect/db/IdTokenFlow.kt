/*
 * Maps each preferences snapshot to the UserPreferences.KEY_ID string and re-emits on each
 * upstream emission.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            // An absent key emits null rather than failing.
            collector.emit(it[UserPreferences.KEY_ID])
        }
    }
}
