/*
 * Shows a fragment in the home activity's container, returning to an existing back-stack entry of
 * the same class instead of stacking a duplicate.
 */
package com.lanveren.drtrustscaleconnect.utils

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity

object FragmentUtils {
    fun replaceFragment(fragment: Fragment, context: Context) {
        try {
            val name = fragment.javaClass.name
            Log.d("replace", "replaceFragment: $name")
            val fm: FragmentManager = (context as HomeActivity).supportFragmentManager
            // Flag 0 pops only the entries above the one named, so that entry ends up on top; it
            // returns false when no entry has this name.
            val fragmentPopped =
                fm.popBackStackImmediate(name, 0)
            if (!fragmentPopped) {
                val ft: FragmentTransaction = fm.beginTransaction()
                ft.replace(R.id.flFragment, fragment)
                // Naming the entry by class lets a later call find it.
                ft.addToBackStack(name)
                ft.commit()
            }
        }
        catch (e:Exception){
            // Any failure, such as a context that is not a HomeActivity, is only logged.
            Log.d("replace error", "replaceFragment: $e")
        }
    }
}
