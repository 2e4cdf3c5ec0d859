package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
/**
 * File-private, so repeating these names in other files of the package is allowed.
 */
private const val ARG_PARAM2 = "param2"
