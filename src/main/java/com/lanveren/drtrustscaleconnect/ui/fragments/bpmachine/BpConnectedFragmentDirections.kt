/*
 * Exposes the connected screen's two navigation actions, to the connection and instructions
 * destinations, as NavDirections with no arguments. The private constructor makes the companion
 * the only way in.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanveren.drtrustscaleconnect.R

class BpConnectedFragmentDirections private constructor() {
  companion object {
    fun actionBpConnectedFragmentToBpConnectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpConnectedFragment_to_bpConnectionFragment)

    fun actionBpConnectedFragmentToBpInstructionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpConnectedFragment_to_bpInstructionsFragment)
  }
}
