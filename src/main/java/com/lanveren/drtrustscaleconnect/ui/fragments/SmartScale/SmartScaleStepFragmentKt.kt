package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
/**
 * Private to this file, so the duplicate names elsewhere do not conflict.
 */
private const val ARG_PARAM2 = "param2"
