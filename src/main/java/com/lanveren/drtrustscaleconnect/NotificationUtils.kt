package com.lanveren.drtrustscaleconnect

/**
 * Declares an empty singleton object with no members.
 */
object NotificationUtils
