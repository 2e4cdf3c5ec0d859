/*
 * Spinner adapter that shows each country code string in one TextView from
 * item_spinner_country_code. The closed spinner and its dropdown rows both go through initView, so
 * they look the same. The layout id 0 passed to ArrayAdapter is never used, because both view
 * methods are overridden.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.R

class CountryCodeSpinnerAdapter(
    context: Context,
    countryCodeList: Array<String>
) : ArrayAdapter<String?>(context, 0, countryCodeList) {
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
        val countryCode = getItem(position)
        var view = convertView
        // A recycled row is reused as it is, since only its text changes. A new row is inflated
        // without being attached, because the spinner adds it to the parent itself.
        if (view == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_spinner_country_code, parent, false)
        }
        val tvCountryCode = view!!.findViewById<TextView>(R.id.tvCountryCode)
        tvCountryCode.text = countryCode
        return view
    }
}
