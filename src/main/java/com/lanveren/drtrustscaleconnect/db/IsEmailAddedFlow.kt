/*
 * Derives a Boolean flow from the UserPreferences.IS_EMAIL_ADDED flag in each preferences
 * snapshot.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsEmailAddedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // A missing flag reads as false, so collectors never receive null.
            collector.emit(it[UserPreferences.IS_EMAIL_ADDED] ?: false)
        }
    }
}
