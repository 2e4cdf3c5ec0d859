package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * These keys are private to this file, so they never clash with same-named keys elsewhere.
 */
private const val ARG_PARAM2 = "param2"
