/*
 * Shows the final pairing step: it sets the step progress bar and label when the view is created,
 * and passes taps on the back control to the host activity.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment

import com.lanveren.drtrustscaleconnect.R

/**
 * A simple [Fragment] subclass.
 */
class SmartScaleScanFragment : Fragment(R.layout.fragment_smart_scale_scan) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With max and progress both 2, the bar shows full, matching the "2/2" label.
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).max = 2;
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 2;
        requireView().findViewById<TextView>(R.id.tvStepValue).text = "2/2"
        requireView().findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                // Uses the activity's back handling, so any back behaviour the activity defines
                // also applies to this control.
                requireActivity().onBackPressed()
            }

        })
    }

    companion object {
    }
}
