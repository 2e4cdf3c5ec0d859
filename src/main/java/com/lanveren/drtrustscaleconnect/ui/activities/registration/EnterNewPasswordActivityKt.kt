@file:JvmName("EnterNewPasswordActivityKt")

package com.lanveren.drtrustscaleconnect.ui.activities.registration

import java.util.regex.Pattern

/**
 * Top-level, so they last for the process rather than one activity. EnterNewPasswordActivity
 * clears them in onCreate, and its watchers then keep them equal to the fields.
 */
var newPasswordString = ""
var confirmPasswordString = ""
private val TAG = "EnterNewPasswordActivit"
/**
 * Anchored 8 to 16 characters. The dot does not match line breaks.
 */
internal val PASSWORD_PATTERN_RANGE: Pattern = Pattern.compile("^.{8,16}\$")
