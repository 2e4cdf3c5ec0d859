package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

/**
 * Top-level mutable value shared across the whole process; null until assigned.
 */
var result: FROM_PAGE? = null
