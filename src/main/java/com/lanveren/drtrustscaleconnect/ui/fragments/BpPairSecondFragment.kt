package com.lanveren.drtrustscaleconnect.ui.fragments

import com.lanveren.drtrustscaleconnect.R

// No top-level declarations here: BpPairSecondFragmentKt.kt already names this file's facade class.

/**
 * Measuring instructions, page 2 of 2.
 */
class BpPairSecondFragment : OnboardingPageFragment(R.drawable.img_bp_step_2, R.string.bp_step_2_title, R.string.bp_step_2_text)
