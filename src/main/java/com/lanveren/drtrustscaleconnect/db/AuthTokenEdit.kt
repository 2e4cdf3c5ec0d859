/*
 * Writes the auth token into KEY_AUTH within a preferences edit, replacing any earlier value.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAuthToken(authToken: String) {
    this[UserPreferences.KEY_AUTH] = authToken
}
