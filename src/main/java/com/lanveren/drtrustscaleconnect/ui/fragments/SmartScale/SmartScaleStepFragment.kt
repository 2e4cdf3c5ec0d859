package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.lanveren.drtrustscaleconnect.R

/**
 * A simple [Fragment] subclass.
 * Use the [SmartScaleStepFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SmartScaleStepFragment : Fragment(R.layout.fragment_smart_scale_step) {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back control defers to the activity's back handling.
        requireView().findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                requireActivity().onBackPressed()
            }
        })
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }



    override fun onDetach() {
        super.onDetach()
    }

    fun navigateToMeasure(){
        // Uses the raw action ID, which only resolves from this fragment's destination; from any
        // other current destination, navigate throws.
        findNavController().navigate(R.id.action_smartScaleStepFragment_to_smartScaleMeasureFragment)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SmartScaleStepFragment.
         */
        @JvmStatic
        fun newInstance() =
            SmartScaleStepFragment()
    }
}
