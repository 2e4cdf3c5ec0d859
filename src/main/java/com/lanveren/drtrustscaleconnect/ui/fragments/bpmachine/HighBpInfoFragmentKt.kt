/*
 * Declares two private argument key strings visible only inside this file.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
