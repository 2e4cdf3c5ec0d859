/*
 * Declares two private bundle key constants, visible only in this file.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

private const val ADDRESS = "address"
private const val TYPE = "type"
