package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Recovers a preferences flow from read failures: an IOException becomes a single empty
 * Preferences emission, and any other error is rethrown.
 */
suspend fun FlowCollector<Preferences>.handleFirstTimeOpenError(exception: Throwable) {
    if (exception is IOException) {
        // With empty preferences every key lookup yields null, and the flow does not fail.
        emit(emptyPreferences())
    } else {
        throw exception
    }
}
