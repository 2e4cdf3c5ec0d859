/*
 * Declares a class that keeps SharedPreferences behind a private constructor, with no other
 * members.
 */
package com.lanveren.drtrustscaleconnect.db

import android.content.SharedPreferences

class TokenManager private constructor(private val prefs: SharedPreferences) {}
