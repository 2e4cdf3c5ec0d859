/*
 * Shows the screen after a scale has paired and offers three ways out. Continue moves to the scale
 * step screen through the navigation graph. Pair another device starts UserDevicePairActivity, and
 * Skip starts HomeActivity. Both activity exits finish the host activity right after starting the
 * next one, so pressing Back in the new activity does not return to this flow.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity

/**
 * A simple [Fragment] subclass.
 * Use the [PairScaleSuccessFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PairScaleSuccessFragment : Fragment(R.layout.fragment_pair_scale_success) {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // NavController.navigate throws IllegalArgumentException when the current destination has
        // no such action, so this fragment must be shown from the graph that defines this action.
        requireView().findViewById<AppCompatButton>(R.id.btnContinueToTakeReading)
            .setOnClickListener {
                findNavController().navigate(R.id.action_pairScaleSuccessFragment2_to_smartScaleStepFragment)
            }
        requireView().findViewById<TextView>(R.id.tvPairAnotherDevice).setOnClickListener {
            startActivity(Intent(requireContext(), UserDevicePairActivity::class.java))
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            startActivity(Intent(requireContext(), HomeActivity::class.java))
            requireActivity().finish()
        }
    }

    companion object {

        /**
         * Stores the two strings in the arguments Bundle under the literal keys "param1" and
         * "param2".
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PairScaleSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
