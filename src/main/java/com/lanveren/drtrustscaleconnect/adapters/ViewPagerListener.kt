/*
 * Turns a ViewPager page-change listener into one callback that receives the index of each newly
 * selected page, ignoring scroll progress and scroll-state events.
 */
package com.lanveren.drtrustscaleconnect.adapters

import androidx.viewpager.widget.ViewPager

class ViewPagerListener(private val closure: (index: Int) -> Unit) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = Unit

    override fun onPageSelected(position: Int) = closure(position)
}
