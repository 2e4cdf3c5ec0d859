package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanveren.drtrustscaleconnect.R

/**
 * The "Low Blood Pressure" page of a reading's detail screen.
 */
class LowBpInfoFragment : Fragment(R.layout.fragment_bp_info) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvBpInfo).setText(R.string.bp_low_info)
    }
}
