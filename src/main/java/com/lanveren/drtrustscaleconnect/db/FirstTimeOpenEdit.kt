/*
 * Stores the first-time flag under FIRST_TIME_OPENED within a preferences edit, whether true or
 * false.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setFirstTimeOpen(isFirstTime: Boolean) {
    this[UserPreferences.FIRST_TIME_OPENED] = isFirstTime
}
