package com.lanveren.drtrustscaleconnect.ui.fragments

import com.lanveren.drtrustscaleconnect.R

// No top-level declarations here: BpPairFirstFragmentKt.kt already names this file's facade class.

/**
 * Measuring instructions, page 1 of 2.
 */
class BpPairFirstFragment : OnboardingPageFragment(R.drawable.img_bp_step_1, R.string.bp_step_1_title, R.string.bp_step_1_text)
