/*
 * Writes the user id into USER_ID within a preferences edit, replacing any earlier value.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setUserId(userId: String) {
    this[UserPreferences.USER_ID] = userId
}
