/*
 * Defines the first onboarding page by passing its image, title and text resource IDs to
 * OnboardingPageFragment, plus two file-private argument keys.
 */
@file:JvmName("OnboardingFirstFragmentKt")

package com.lanveren.drtrustscaleconnect.ui.fragments

import com.lanveren.drtrustscaleconnect.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class OnboardingFirstFragment : OnboardingPageFragment(
    R.drawable.img_onboarding_1, R.string.onboarding_title_1, R.string.onboarding_text_1
)
