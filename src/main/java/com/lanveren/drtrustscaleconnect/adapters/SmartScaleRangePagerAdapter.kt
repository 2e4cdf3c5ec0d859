/*
 * Supplies the pages of a swipeable pager, one page per title in the given list. For each position
 * it picks a fragment type and passes it the page index, its title and the MyExpandedView at that
 * position. getPageTitle returns the same titles as tab labels. The page count is taken from the
 * title list once, when the adapter is built.
 */
package com.lanveren.drtrustscaleconnect.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.BmrShowFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.BodyWaterShowFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.BoneMassFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.SmartScaleBottombarDataFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.SubcutaneousFatShowFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.VisceralFatShowFragment

/**
 * myExpandedViewList needs at least as many entries as arrList, because each page reads the entry
 * at its own position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's
 * fragment reaches the resumed state.
 */
class SmartScaleRangePagerAdapter(supportFragmentManager: FragmentManager, arrList: List<String>, var myExpandedViewList: List<MyExpandedView>) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var NUM_ITEMS: Int
    /**
     * Reassigning arr later changes titles and page contents but not getCount, which keeps the
     * size captured in init.
     */
    var arr: List<String> = arrList

    override fun getCount(): Int {
        return NUM_ITEMS
    }

    override fun getItem(position: Int): Fragment {
        // Positions 0 to 13 each map to a fixed fragment type, and some types repeat: bone mass at
        // 5, 10 and 12, and visceral fat at 8 and 11. Any higher position gets the generic
        // fragment with index 0 and the first MyExpandedView, but keeps its own title.
        return when (position) {
           0 ->{
                SmartScaleBottombarDataFragment.newInstance(0, arr[position], myExpandedViewList[position])
            }
            1 ->{
                SmartScaleBottombarDataFragment.newInstance(1, arr[position], myExpandedViewList[position])
            }
            2 ->{
                SmartScaleBottombarDataFragment.newInstance(2, arr[position], myExpandedViewList[position])
            }
            3 ->{
                SmartScaleBottombarDataFragment.newInstance(3, arr[position], myExpandedViewList[position])
            }
            4 -> {
                BodyWaterShowFragment.newInstance(4, arr[position], myExpandedViewList[position])
            }
            5 -> {
                BoneMassFragment.newInstance(5, arr[position], myExpandedViewList[position])
            }
            6 -> {
                BmrShowFragment.newInstance(6, arr[position], myExpandedViewList[position])
            }
            7 -> {
                SmartScaleBottombarDataFragment.newInstance(7, arr[position], myExpandedViewList[position])
            }
            8 -> {
                VisceralFatShowFragment.newInstance(8, arr[position], myExpandedViewList[position])
            }
            9 -> {
                SubcutaneousFatShowFragment.newInstance(9, arr[position], myExpandedViewList[position])
            }
            10 ->{
                BoneMassFragment.newInstance(10, arr[position], myExpandedViewList[position])
            }
            11 ->{
                VisceralFatShowFragment.newInstance(11, arr[position], myExpandedViewList[position])
            }
            12 ->{
                BoneMassFragment.newInstance(12, arr[position], myExpandedViewList[position])
            }
            13 ->{
                SmartScaleBottombarDataFragment.newInstance(13, arr[position], myExpandedViewList[position])
            }
            else ->
                SmartScaleBottombarDataFragment.newInstance(0, arr[position], myExpandedViewList[0])
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Throws if position is outside arr. getCount prevents that as long as arr keeps its
        // original size.
        return arr[position]
    }

    init {
        NUM_ITEMS = arrList.size
    }
}
