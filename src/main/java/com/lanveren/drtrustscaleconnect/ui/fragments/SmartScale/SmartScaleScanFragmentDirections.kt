/*
 * Wraps the navigation action from the scan screen to the pairing success screen as argument-free
 * NavDirections.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.lanveren.drtrustscaleconnect.R

class SmartScaleScanFragmentDirections private constructor() {
    companion object {
        /**
         * Each call returns a new object holding only the action id.
         */
        fun actionSmartScaleScanFragmentToPairScaleSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_smartScaleScanFragment_to_pairScaleSuccessFragment)
    }
}
