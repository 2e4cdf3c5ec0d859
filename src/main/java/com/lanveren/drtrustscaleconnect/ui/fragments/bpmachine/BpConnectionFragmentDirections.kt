/*
 * Lists the three actions that leave the connection destination, to bpBtCheckFragment2,
 * bpConnectedFragment and bpInstructionsFragment. Each is an argument-free NavDirections, and the
 * private constructor leaves the companion as the only entry point.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanveren.drtrustscaleconnect.R

class BpConnectionFragmentDirections private constructor() {
  companion object {
    fun actionBpConnectionFragmentToBpBtCheckFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpConnectionFragment_to_bpBtCheckFragment2)

    fun actionBpConnectionFragmentToBpConnectedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpConnectionFragment_to_bpConnectedFragment)

    fun actionBpConnectionFragmentToBpInstructionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bpConnectionFragment_to_bpInstructionsFragment)
  }
}
