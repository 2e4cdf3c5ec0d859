/*
 * Builds type-safe NavDirections for the action from the pair-success screen to the scale step
 * screen. The private constructor means only the companion factory is used.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.lanveren.drtrustscaleconnect.R

class PairScaleSuccessFragmentDirections private constructor() {
  companion object {
    fun actionPairScaleSuccessFragment2ToSmartScaleStepFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pairScaleSuccessFragment2_to_smartScaleStepFragment)
  }
}
