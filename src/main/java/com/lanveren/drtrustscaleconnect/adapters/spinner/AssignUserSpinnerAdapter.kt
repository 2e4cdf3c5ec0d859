/*
 * Shows each entry of the given list, in that order, as its secondary user's full name. This holds
 * in both the closed spinner and its dropdown, replacing the text ArrayAdapter would take from
 * toString.
 */
package com.lanveren.drtrustscaleconnect.adapters.spinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails

/**
 * The user a new reading is stored for: the account holder first, then the family members, by name.
 */
class AssignUserSpinnerAdapter(context: Context, users: List<UserAndFamilyDetails>) :
    ArrayAdapter<UserAndFamilyDetails>(context, R.layout.spinner_dropdown, users) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(position, super.getView(position, convertView, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(position, super.getDropDownView(position, convertView, parent))

    /**
     * The view inflated from R.layout.spinner_dropdown must be a TextView. Null name parts are
     * dropped, so a first name with no last name shows alone, and missing info shows as empty
     * text.
     */
    private fun named(position: Int, view: View): View {
        val info = getItem(position)?.secondaryUser?.userPersonalInfo
        (view as TextView).text = listOfNotNull(info?.firstName, info?.lastName).joinToString(" ")
        return view
    }
}
