package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity

/**
 * A simple [Fragment] subclass.
 * Use the [SmartScaleMeasureFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SmartScaleMeasureFragment : Fragment(R.layout.fragment_smart_scale_measure) {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Built once per fragment instance, not per view, so the same animator is reused across every
     * resume and pause.
     */
    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys must match the ones newInstance writes; a missing key leaves the field
            // null.
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val communicator = object: SmartScalePairMeasureActivity.NavigateMeasure{
                // requireView throws if this is called after the view has been destroyed.
                override fun setWeight(weight: String) {
                    // hide the measuring animation and show the result
                    requireView().findViewById<ImageView>(R.id.ivWave).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivWave2).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvMeasurng).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llDataLayout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llSuccess).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvWeight).text = weight
                }

            }
            // Both pair-and-measure hosts wait for the weight through this page.
            (activity as? SmartScaleMeasureActivity)?.passVal(communicator)
                ?: (activity as SmartScalePairMeasureActivity?)!!.passVal(communicator)
        }catch (e:Exception){

        }
    }

    override fun onResume() {
        // Started on resume and cancelled in onPause, so the wave only runs while the fragment is
        // in the foreground.
        animateWave()
        super.onResume()
    }

    override fun onPause() {
        animator.cancel()
        super.onPause()
    }

    private  fun animateWave(){
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        // The value rises linearly from 0 to 1 over each 9 s cycle and then restarts; at 4.5 s it
        // is 0.5.
        animator.duration = 9000L // duration 9 seconds
        animator.addUpdateListener { animation ->
            // Use animation position to show animation state.
            val translationX = animation.animatedValue as Float
            // ivWave slides from 0 to one width right, while ivWave2 trails one width behind (from
            // -width to 0), so the pair tiles into a continuous loop. With a 400 px width and a
            // value of 0.25, ivWave sits at 100 and ivWave2 at -300.
            requireView().findViewById<ImageView>(R.id.ivWave).translationX = translationX * requireView().findViewById<ImageView>(R.id.ivWave).width.toFloat()
            // The offset uses ivWave's width, not ivWave2's.
            requireView().findViewById<ImageView>(R.id.ivWave2).translationX = (translationX  - 1) * requireView().findViewById<ImageView>(R.id.ivWave).width.toFloat()
        }
        animator.start()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SmartScaleMeasureFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SmartScaleMeasureFragment().apply {
                // The keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
