/*
 * Backs a tabbed pager with two parallel lists: a fragment and its title share an index, so
 * getItem and getPageTitle read the same position and getCount follows the fragment list.
 */
package com.lanveren.drtrustscaleconnect.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class ViewPagerAdapter(supportFragmentManager: FragmentManager) : FragmentStatePagerAdapter(supportFragmentManager) {
    private val fragmentList1: MutableList<Fragment> = ArrayList()
    private val fragmentTitleList1: MutableList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragmentList1[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitleList1[position]
    }

    override fun getCount(): Int {
        return fragmentList1.size
    }

    /**
     * Adds to both lists together so their indexes stay matched.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragmentList1.add(fragment)
        fragmentTitleList1.add(title)
    }

}
