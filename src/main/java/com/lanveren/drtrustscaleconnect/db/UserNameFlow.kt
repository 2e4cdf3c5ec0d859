/*
 * Maps each emitted Preferences snapshot to its UserPreferences.USER_NAME value, emitting null
 * while that key is unset.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Flow<Preferences>.userNameFlow: Flow<String?>
    get() = map { it[UserPreferences.USER_NAME] }
