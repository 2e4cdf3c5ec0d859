/*
 * Shown once a device is connected, this screen offers three taps. One continues to the
 * instructions destination inside the nav graph. The other two leave the flow by starting the
 * pairing activity or the home activity.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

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
 * Passing the layout to the Fragment constructor lets the base class inflate it, so no
 * onCreateView is needed.
 */
class BpConnectedFragment : Fragment(R.layout.fragment_bp_connected) {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btnContinueToTakeReading)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    findNavController().navigate(R.id.action_bpConnectedFragment_to_bpInstructionsFragment)
                }
            })

        requireView().findViewById<TextView>(R.id.tvPairAnotherDevice)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startActivity(Intent(requireContext(), UserDevicePairActivity::class.java))
                    // Finishing the host activity after starting the next one closes this flow, so
                    // pressing back from the new activity does not return here.
                    requireActivity().finish()
                }
            })

        requireView().findViewById<TextView>(R.id.tvSkip).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(requireContext(), HomeActivity::class.java))
                requireActivity().finish()
            }
        })
    }

    companion object {

    }
}
