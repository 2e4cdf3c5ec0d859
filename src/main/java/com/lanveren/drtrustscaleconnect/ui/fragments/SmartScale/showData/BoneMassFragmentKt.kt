/*
 * Private constants naming the imgTitle and measuringTitle argument keys.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

private const val ARG_PARAM1 = "imgTitle"
private const val ARG_PARAM2 = "measuringTitle"
