/*
 * Argument key constants, private to this file and unused here.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
