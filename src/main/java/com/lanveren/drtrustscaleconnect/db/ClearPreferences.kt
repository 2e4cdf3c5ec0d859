/*
 * Removes every entry from the given mutable preferences in one call.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearPreferences(preferences: MutablePreferences) {
    preferences.clear()
}
