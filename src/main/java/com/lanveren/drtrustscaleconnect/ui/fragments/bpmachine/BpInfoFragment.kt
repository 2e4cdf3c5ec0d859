package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanveren.drtrustscaleconnect.R

/** An info page of a reading's detail screen: [text] on its own. */
open class BpInfoFragment(@StringRes private val text: Int) : Fragment(R.layout.fragment_bp_info) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvBpInfo).setText(text)
    }
}
