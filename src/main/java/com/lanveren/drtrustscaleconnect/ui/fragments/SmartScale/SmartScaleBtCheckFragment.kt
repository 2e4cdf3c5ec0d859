/*
 * Runs the Bluetooth step of scale pairing, with a two-step progress bar, a Bluetooth switch and a
 * back button. The first time the view is created it checks the default adapter. If Bluetooth is
 * on, it moves straight to the scan screen; if not, it reports false to the host through
 * BluetoothEnabledInFragment. Turning the switch on launches the system enable request. The answer
 * comes back in onActivityResult, which tells the host the outcome and moves to scan on success.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.lanveren.drtrustscaleconnect.R

/**
 * A simple [Fragment] subclass.
 * Use the [SmartScaleBtCheckFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SmartScaleBtCheckFragment : Fragment(R.layout.fragment_smart_scale_bt_check) {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Host activity callback, set in onAttach. It is null when the host does not implement the
     * interface.
     */
    private var listener: BluetoothEnabledInFragment? = null
    /**
     * Lives on the fragment instance, not the view, so coming back to this destination from the
     * back stack does not run the check again and jump forward. It is not saved in the instance
     * state.
     */
    private var bluetoothChecked = false
    /**
     * Request code that onActivityResult uses to recognise the enable-Bluetooth result.
     */
    protected val REQUEST_ENABLE_BT = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar runs from 0 to 2 and starts at step 1. The label is set by hand because the
        // change listener is only attached afterwards.
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).max = 2
        requireView().findViewById<TextView>(R.id.tvStepValue).text = "1/2"
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 1
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress)
            .setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Also fires when code changes the progress, so setSecondView setting
                        // progress to 2 changes the label to "2/2".
                        requireView().findViewById<TextView>(R.id.tvStepValue).text =
                            "$progress/2"
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }
                }
            )
        // The Boolean that setBluetooth returns is ignored here.
        requireView().findViewById<Switch>(R.id.swBluetooth).setOnCheckedChangeListener { _, b ->
            setBluetooth(b)
        }
        requireView().findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
           requireActivity().onBackPressed()
        }
        // This runs on the first view creation only, so the screen may navigate away at once.
        if (!bluetoothChecked) {
            bluetoothChecked = true
            checkBluetooth()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SmartScaleBtCheckFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * The enable branch returns true as soon as the request is launched, because the user's answer
     * arrives later in onActivityResult. The disable branch returns what adapter.disable()
     * returns. For example, turning the switch on while the adapter is already on falls to the
     * last branch and changes nothing.
     */
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnabled = bluetoothAdapter.isEnabled
        return if (enable && !isEnabled) {
            startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                REQUEST_ENABLE_BT
            )
            true
        } else if (!enable && isEnabled) {
            bluetoothAdapter.disable()
        } else {
            // No need to change bluetooth state
            true
        }
    }

    /**
     * When Bluetooth is off, the host must implement BluetoothEnabledInFragment, because listener
     * is dereferenced with !! and throws if it is unset.
     */
    private fun checkBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.isEnabled) {
            navigateToScan()
        } else {
            listener!!.onBluetoothEnabled(false)
        }

    }

    private fun navigateToScan() {
        findNavController().navigate(R.id.action_smartScaleBtCheckFragment_to_smartScaleScanFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the enable request is handled here. Result codes other than OK and CANCELED produce
        // no callback and no navigation.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                listener?.onBluetoothEnabled(true)
                navigateToScan()
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                listener?.onBluetoothEnabled(false)
            }
        }
    }

    interface BluetoothEnabledInFragment {
        fun onBluetoothEnabled(isBluetoothEnabled: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface raises ClassCastException. The catch
            // lets attaching still succeed.
            listener = context as BluetoothEnabledInFragment
        } catch (e: Exception) {
            // Host does not implement the callback; listener stays unset
        }

    }

    /**
     * Step-1 layout: progress is set to 1 and the switch is shown. The progress listener then
     * rewrites the label as "1/2".
     */
    private fun setFirstView() {
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 1
        requireView().findViewById<Switch>(R.id.swBluetooth).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvPairHeading).text =
            resources.getString(R.string.str_bt_check_title)
        requireView().findViewById<TextView>(R.id.tvPairSubHeading).text =
            resources.getString(R.string.ensure_the_device_is_close_to_your_mobile)
    }

    /**
     * Step-2 layout: progress is set to 2, the switch is set to GONE so it takes no space, and
     * both headings switch to the step-2 strings.
     */
    private fun setSecondView() {
        requireView().findViewById<AppCompatSeekBar>(R.id.sbPairProgress).progress = 2
        requireView().findViewById<Switch>(R.id.swBluetooth).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPairHeading).text =
            resources.getString(R.string.device_display_requires_to_n_be_on)
        requireView().findViewById<TextView>(R.id.tvPairSubHeading).text =
            resources.getString(R.string.step_on_the_scale_lightly_to_turn_it_on)
    }
}
