/*
 * Private argument key constants; ARG_PARAM2 and ARG_PARAM3 hold identical text.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

private const val ARG_PARAM1 = "imgTitle"
private const val ARG_PARAM2 = "measuringTitle"
private const val ARG_PARAM3 = "measuringTitle"
