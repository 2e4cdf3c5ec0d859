/*
 * Writes the given Boolean into these mutable preferences under UserPreferences.IS_EMAIL_ADDED,
 * replacing any earlier value.
 */
package com.lanveren.drtrustscaleconnect.db

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setIsEmailAddedEdit(isEmailAdded:Boolean){
    set(UserPreferences.IS_EMAIL_ADDED, isEmailAdded)
}
