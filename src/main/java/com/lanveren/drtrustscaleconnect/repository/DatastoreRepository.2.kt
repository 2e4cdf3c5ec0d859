package com.lanveren.drtrustscaleconnect.repository

/**
 * Package-wide compile-time constant, inlined at every use when compiled.
 */
const val PREFERENCE_NAME = "nureca"
