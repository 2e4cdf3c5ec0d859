/*
 * Declares two string constants that only this file can see.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

private const val ADDRESS = "address"

private const val ARG_PARAM2 = "param2"
