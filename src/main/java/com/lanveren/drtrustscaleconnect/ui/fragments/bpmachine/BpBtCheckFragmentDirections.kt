/*
 * Wraps this screen's two navigation action IDs, to the connection and instructions destinations,
 * as NavDirections with no arguments. The private constructor leaves only the companion functions
 * to call.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanveren.drtrustscaleconnect.R

class BpBtCheckFragmentDirections private constructor() {
  companion object {
    fun actionBpBtCheckFragmentToBpConnectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpBtCheckFragment_to_bpConnectionFragment)

    fun actionBpBtCheckFragmentToBpInstructionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpBtCheckFragment_to_bpInstructionsFragment)
  }
}
