/*
 * Writes the session id into SESSION_ID within a preferences edit, the key that SessionTokenFlow
 * reads.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSessionId(sessionId: String) {
    this[UserPreferences.SESSION_ID] = sessionId
}
