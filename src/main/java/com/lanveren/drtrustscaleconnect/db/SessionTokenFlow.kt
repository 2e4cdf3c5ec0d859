/*
 * Turns the preferences flow into a stream of session ids by wrapping the caller's collector in
 * SessionTokenCollector on every collect.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionTokenFlow(
    private val source: Flow<Preferences>,
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A new wrapper per call keeps separate collections independent.
        source.collect(SessionTokenCollector(collector))
    }

}
