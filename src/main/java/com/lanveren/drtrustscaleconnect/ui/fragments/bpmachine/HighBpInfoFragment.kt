package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import com.lanveren.drtrustscaleconnect.R

/**
 * The "High Blood Pressure" page of a reading's detail screen.
 */
class HighBpInfoFragment : BpInfoFragment(R.string.bp_high_info)
