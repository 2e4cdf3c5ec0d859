/*
 * An empty view model with no state, which the profile fragment obtains.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.fragmentV

import androidx.lifecycle.ViewModel

class ProfileViewViewModel : ViewModel()
