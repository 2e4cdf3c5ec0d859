/*
 * Maps each emitted Preferences snapshot to its UserPreferences.USER_ID value, emitting null while
 * that key is unset.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Flow<Preferences>.userIdFlow: Flow<String?>
    get() = map { it[UserPreferences.USER_ID] }
