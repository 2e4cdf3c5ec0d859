/*
 * Process-wide cache of guardian type options built from two parallel arrays, where index 0 is a
 * "Select" entry with image 0. getList fills the cache on first call, while setList replaces it,
 * and passing null makes the next getList rebuild the defaults.
 */
package com.lanveren.drtrustscaleconnect.models

import com.lanveren.drtrustscaleconnect.R

object GuardianTypes {
    private var list: ArrayList<GuardianType>? = null
    private val images = intArrayOf(0,R.drawable.ic_calender_grey,
        R.drawable.ic_calender_grey,
        R.drawable.ic_calender_grey,
        R.drawable.ic_calender_grey,
        R.drawable.ic_calender_grey)

    private val guardianTypes = arrayOf("Select","Doctor", "Therapist",
        "Nutritionist", "Fitness Trainer", "Family Member")

    fun setList(list: ArrayList<GuardianType>?) {
        GuardianTypes.list = list
    }

    // Builds the list lazily on first access
    fun getList(): ArrayList<GuardianType>? {
        if (list != null) {
            return list
        }
        list = ArrayList()
        // Both arrays hold six entries, so looping over images' indices needs guardianTypes to be
        // at least as long.
        for (i in images.indices) {
            val userSchedule = GuardianType(
                images[i],
                guardianTypes[i]
            )
            list!!.add(userSchedule)
        }
        return list
    }
}
