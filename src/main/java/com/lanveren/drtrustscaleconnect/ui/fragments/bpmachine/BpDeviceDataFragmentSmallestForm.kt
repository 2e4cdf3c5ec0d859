package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import androidx.fragment.app.Fragment

// Smallest form (home issue) of the devices tab's BP page, until the BP issue builds BpDeviceDataFragment.kt;
// delete this file then.
class BpDeviceDataFragment : Fragment() {
    companion object {
        fun newInstance(param1: String, address: String?) =
            BpDeviceDataFragment().apply { arguments = Bundle().apply { putString("address", address) } }
    }
}
