/*
 * Runs the Bluetooth check step of device pairing. Each time its view is created it reads the
 * default adapter. If the adapter is on, it navigates straight to the connection screen. Otherwise
 * it calls disconnectDevice on the BluetoothLeManager instance. A switch passes its checked state
 * to setBluetooth, which either starts the system enable request or turns the adapter off. A
 * RESULT_OK answer to that request leads to the same navigation in onActivityResult. A seek bar
 * with max 2 mirrors its progress into an "n/2" step label.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager

/**
 * Keys for the arguments bundle: newInstance writes them and onCreate reads them. Because they are
 * file-private, they do not clash with the constants of the same name in other files of this
 * package.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [BpBtCheckFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BpBtCheckFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    /**
     * Both stay null when the fragment has no arguments, because onCreate reads them only from a
     * non-null bundle.
     */
    private var param2: String? = null

    private val TAG = "BpBtCheckFragment"

    /**
     * Passed to startActivityForResult in setBluetooth and matched in onActivityResult. Both uses
     * must see the same value, or an accepted enable request will not navigate.
     */
    protected val REQUEST_ENABLE_BT = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bp_bt_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is set by hand here because the change listener is attached only after
        // progress is set to 1. That first change therefore never reaches onProgressChanged.
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).max = 2
        requireView().findViewById<TextView>(R.id.tvStepValue).text = "1/2"
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 1

        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Runs for both drags and code changes, since fromUser is ignored. For example,
            // progress 2 gives "2/2".
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvStepValue).text = "$progress/2"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Every toggle calls setBluetooth with the new checked state, and its Boolean result is
        // dropped.
        requireView().findViewById<Switch>(R.id.swBluetooth).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, b: Boolean) {
                setBluetooth(b)
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                requireActivity().onBackPressed()
            }
        })

        // Runs on every view creation, so with Bluetooth already on, the user moves past this
        // screen without any input.
        checkBluetooth()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun checkBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if(bluetoothAdapter.isEnabled()) {
            // Bluetooth is already enabled, navigate to scan directly
            navigateToScan()
        } else {
            // Bluetooth is not enabled, disconnect the current device
            try {
                // getInstance returns a nullable value. A null makes the !! throw, and the catch
                // absorbs that along with anything disconnectDevice throws.
                val bluetoothLeManager = BluetoothLeManager.getInstance()
                bluetoothLeManager!!.disconnectDevice()
            } catch (e: Exception) {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the enable request answered with RESULT_OK navigates. A cancelled request leaves
        // the user on this screen.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            navigateToScan()
        }
    }

    private fun navigateToScan() {
        // The action is resolved from the current destination, so this call belongs only while
        // this fragment is shown.
        findNavController().navigate(R.id.action_bpBtCheckFragment_to_bpConnectionFragment)
    }

    /**
     * The result depends on the requested and current states. Requesting on while off starts the
     * system prompt and returns true before the user answers. Requesting off while on returns the
     * result of disable(). When the states already match, it returns true and does nothing.
     */
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnabled = bluetoothAdapter.isEnabled

        return when {
            enable && !isEnabled -> {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(intent, REQUEST_ENABLE_BT)
                true
            }
            !enable && isEnabled -> {
                bluetoothAdapter.disable()
            }
            else -> {
                true
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BpBtCheckFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BpBtCheckFragment().apply {
                // Fragment arguments are kept by the framework across recreation, which is why
                // onCreate reads the values from them rather than from fields.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
