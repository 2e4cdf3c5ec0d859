/*
 * Stores the refresh token under KEY_REFRESH_TOKEN within a preferences edit, the key that
 * RefreshTokenFlow reads back.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setRefreshToken(refreshToken: String) {
    this[UserPreferences.KEY_REFRESH_TOKEN] = refreshToken
}
