/*
 * Wraps one navigation action id as NavDirections, so a NavController can move from the Bluetooth
 * check screen to the scan screen without arguments.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.lanveren.drtrustscaleconnect.R

class SmartScaleBtCheckFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
         */
        fun actionSmartScaleBtCheckFragmentToSmartScaleScanFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_smartScaleBtCheckFragment_to_smartScaleScanFragment
        )
    }
}
