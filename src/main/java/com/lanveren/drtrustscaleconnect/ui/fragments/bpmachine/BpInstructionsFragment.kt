/*
 * Presents two instruction pages in a pager with two dot indicators and a button that navigates to
 * the measurement destination. On view creation it builds a pager adapter on the child fragment
 * manager and fills it. It then attaches the adapter and registers a listener that repaints the
 * dots for the selected page. Pages are added before the adapter is attached, so the pager has
 * both when it first lays out.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.FatscalePairPagerAdapter
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerListener
import com.lanveren.drtrustscaleconnect.ui.fragments.BpPairFirstFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.BpPairSecondFragment
import com.lanveren.drtrustscaleconnect.utils.WrapContentViewPager

class BpInstructionsFragment : Fragment(R.layout.fragment_bp_instructions) {

    /**
     * Assigned anew in each onViewCreated, and reading it earlier throws. Using
     * childFragmentManager ties the page fragments to this fragment's lifecycle.
     */
    private lateinit var pagerAdapterView: FatscalePairPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapterView = FatscalePairPagerAdapter(childFragmentManager)
        addPagerFragments()

        requireView().findViewById<WrapContentViewPager>(R.id.vpConnectSteps).adapter =
            pagerAdapterView
        requireView().findViewById<WrapContentViewPager>(R.id.vpConnectSteps).addOnPageChangeListener(
            ViewPagerListener(this::onPageSelected)
        )

        requireView().findViewById<AppCompatButton>(R.id.btnStartNow)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    findNavController().navigate(R.id.action_bpInstructionsFragment_to_bpMeasureFragment)
                }
            })
    }

    /**
     * The order of these calls sets the page positions 0 and 1 that onPageSelected maps to the
     * first and second dot.
     */
    private fun addPagerFragments() {
        pagerAdapterView.addFragments(BpPairFirstFragment())
        pagerAdapterView.addFragments(BpPairSecondFragment())
    }

    /**
     * Position 0 lights the first dot and dims the second, and position 1 does the reverse. Any
     * other position leaves both dots unchanged.
     */
    private fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.firstDotImageView)
                    .setImageResource(R.drawable.pager_enabled_circle)
                requireView().findViewById<ImageView>(R.id.secondDotImageView)
                    .setImageResource(R.drawable.pager_disabled_circle)
            }

            1 -> {
                requireView().findViewById<ImageView>(R.id.firstDotImageView)
                    .setImageResource(R.drawable.pager_disabled_circle)
                requireView().findViewById<ImageView>(R.id.secondDotImageView)
                    .setImageResource(R.drawable.pager_enabled_circle)
            }
        }
    }

    companion object {
    }
}
