/*
 * Writes the user name into USER_NAME within a preferences edit, replacing any earlier value.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setUserName(userName: String) {
    this[UserPreferences.USER_NAME] = userName
}
