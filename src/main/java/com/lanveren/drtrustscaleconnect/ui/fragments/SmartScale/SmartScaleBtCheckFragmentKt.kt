package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
/**
 * Private top-level constants are scoped to this file, so these names never clash with the same
 * names in sibling files.
 */
private const val ARG_PARAM2 = "param2"
