package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import com.lanveren.drtrustscaleconnect.R

/**
 * The "Low Blood Pressure" page of a reading's detail screen.
 */
class LowBpInfoFragment : BpInfoFragment(R.string.bp_low_info)
