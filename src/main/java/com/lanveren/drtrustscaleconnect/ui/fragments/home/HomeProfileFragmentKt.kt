/*
 * A public request-code constant, a file-private nullable view model slot, and private argument
 * keys.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

import com.lanveren.drtrustscaleconnect.ui.fragments.fragmentV.ProfileViewViewModel

const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 1000
private var profileViewModel: ProfileViewViewModel? = null

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
