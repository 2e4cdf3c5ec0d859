/*
 * Declares two private argument-key constants that only this file can see.
 */
@file:JvmName("BpPairSecondFragmentKt")

package com.lanveren.drtrustscaleconnect.ui.fragments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
