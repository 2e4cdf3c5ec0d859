/*
 * Provides argument-free NavDirections for the navigation action from the step screen to the
 * measure screen.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.lanveren.drtrustscaleconnect.R

class SmartScaleStepFragmentDirections private constructor() {
    companion object {
        /**
         * SmartScaleStepFragment.navigateToMeasure navigates to this same action id directly.
         */
        fun actionSmartScaleStepFragmentToSmartScaleMeasureFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_smartScaleStepFragment_to_smartScaleMeasureFragment)
    }
}
