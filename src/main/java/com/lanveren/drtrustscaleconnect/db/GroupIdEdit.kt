/*
 * Writes the group id into GROUP_ID within a preferences edit, replacing any earlier value.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGroupId(groupId: String) {
    this[UserPreferences.GROUP_ID] = groupId
}
