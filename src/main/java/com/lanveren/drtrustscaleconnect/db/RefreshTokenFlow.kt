/*
 * Exposes the refresh token as a Flow<String?>: each collect subscribes to the source preferences
 * flow and maps every snapshot through RefreshTokenCollector.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshTokenFlow(
    private val source: Flow<Preferences>,
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Source errors and completion reach the caller unchanged.
        source.collect(RefreshTokenCollector(collector))
    }
}
