/*
 * Wraps the single action from the instructions destination to the measurement destination as an
 * argument-free NavDirections, behind a private constructor.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanveren.drtrustscaleconnect.R

class BpInstructionsFragmentDirections private constructor() {
  companion object {
    fun actionBpInstructionsFragmentToBpMeasureFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpInstructionsFragment_to_bpMeasureFragment)
  }
}
