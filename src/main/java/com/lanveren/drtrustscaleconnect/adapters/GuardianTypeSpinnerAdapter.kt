/*
 * Spinner adapter that shows GuardianType items, each with an optional icon and its name, using
 * item_spinner_guardian_type. The closed view and the dropdown rows share initView. Rows are
 * recycled, so the icon's visibility is set in both branches, and a row that last showed a
 * different type keeps no leftover state.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.GuardianType

class GuardianTypeSpinnerAdapter(
    context: Context,
    guardianTypeList: List<GuardianType>
) : ArrayAdapter<GuardianType?>(context, 0, guardianTypeList) {
    override fun getView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View {
        return initView(position, convertView, parent)
    }

    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View {
        return initView(position, convertView, parent)
    }

    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val guardianType = getItem(position)
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_spinner_guardian_type, parent, false)
        }
        // An image id of 0 means the type has no icon, and the image view is hidden. The name
        // label is set in both cases.
        if (guardianType!!.image != 0) {
            (view!!.findViewById<View>(R.id.ivGuardianTypeImage) as ImageView).setImageResource(
                guardianType.image
            )
            // The icon is set back to VISIBLE because a recycled row may have been hidden for an
            // earlier type with no icon.
            view.findViewById<View>(R.id.ivGuardianTypeImage).visibility = View.VISIBLE
            val tvGuardianType =
                view.findViewById<TextView>(R.id.tvGuardianType)
            tvGuardianType.text = guardianType.name
        } else {
            // GONE takes the icon out of the layout entirely, so it leaves no empty space beside
            // the name.
            view!!.findViewById<View>(R.id.ivGuardianTypeImage).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvGuardianType).text = guardianType.name
        }
        return view
    }
}
