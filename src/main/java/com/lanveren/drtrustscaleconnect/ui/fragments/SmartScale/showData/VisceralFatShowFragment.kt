/*
 * Shows one stored reading in a fragment, taking its texts, picture and status icon from a
 * MyExpandedView and two arguments. newInstance puts an Int, a String and the MyExpandedView (as
 * JSON) into the arguments and also assigns the object directly. onCreate reads the arguments back
 * and decodes the JSON only when no object was assigned. onViewCreated then fills the layout, but
 * only when the Int is 8 or 11 and a MyExpandedView is present. In both cases filltitle picks
 * which of the danger, normal and alert icons stays visible.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView

/**
 * Bundle key for the Int that onViewCreated compares against 8 and 11 to choose a branch.
 */
private const val ARG_PARAM1 = "imgTitle"

/**
 * Bundle key for the String shown before the colon in tvMeasuringLabel, and in the 11 branch also
 * as the main label.
 */
private const val ARG_PARAM2 = "measuringTitle"

class VisceralFatShowFragment : Fragment(R.layout.fragment_visceral_fat_show) {

    /**
     * Stays null only when the fragment has no arguments, since onCreate otherwise always assigns
     * it through getInt.
     */
    private var imageTitle: Int? = null
    private var measuringTitle: String? = null

    /**
     * Assigned by newInstance, which also stores it in the arguments as JSON for a recreated
     * fragment. When it is null in onViewCreated, neither the 8 nor the 11 branch runs.
     */
    var expandedView: MyExpandedView? = null

    /**
     * Runs before onViewCreated, so imageTitle, measuringTitle and expandedView are already set
     * when the views are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, and 0 matches neither the 8 nor the 11
            // branch, so such a fragment shows the bare layout.
            imageTitle = it.getInt(ARG_PARAM1)
            measuringTitle = it.getString(ARG_PARAM2)
            // An object assigned by newInstance on this same instance is kept. The JSON is only
            // decoded when the fragment was rebuilt from its arguments and the field is back to
            // null.
            if (expandedView == null) {
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    /**
     * expandedView is a mutable property, so Kotlin cannot smart-cast it after a null check; the
     * body uses !! after each check instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Branch for the Int 8. It uses a fixed label and picture. The 11 branch below differs
        // only in the label, the picture and an unguarded description.
        if (imageTitle != null && imageTitle == 8 && expandedView != null) {
            // The description is only replaced when tvdetail is non-null; otherwise the layout's
            // own text stays.
            if (expandedView!!.tvdetail != null) {
                requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription)
                    .setText(expandedView!!.tvdetail)
            }
            requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel)
                .setText("Visceral Fat")
            // A String template writes "null" for a null value, so a missing measuringTitle shows
            // as "null: ". A value such as "Level" shows as "Level: ".
            requireView().findViewById<TextView>(R.id.tvMeasuringLabel)
                .setText("${measuringTitle}: ")

            // tvup1 and tvup2 are each filled only when their source field is non-null, so either
            // may keep its layout text.
            if (expandedView?.tvsub1 != null) requireView().findViewById<TextView>(R.id.tvup1)
                .setText(expandedView?.tvsub1)
            if (expandedView?.tvsub2 != null) requireView().findViewById<TextView>(R.id.tvup2)
                .setText(expandedView?.tvsub2)
            requireView().findViewById<ImageView>(R.id.ivShowImage)
                .setImageResource(R.drawable.img_show_vfat)
            // numtitle is the displayed value; when it is null, tvMeasuringValue keeps whatever
            // the layout holds.
            if (expandedView!!.numtitle != null) {
                requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                    .setText(expandedView!!.numtitle)
            }
            // The status row is always made visible in this branch, even when filltitle is null
            // and no icon is set.
            requireView().findViewById<LinearLayout>(R.id.llSbLayout).setVisibility(View.VISIBLE)
            // When filltitle is null, none of the three icons is touched and they keep their
            // layout visibility.
            if (expandedView!!.filltitle != null) {
                // The first checks compare case-sensitively. "Low", "Insufficient", "Thin" and an
                // exact "SuperThin" match here and change no icon, and the chain ends. Any value
                // matching no branch also leaves the icons unchanged.
                if (expandedView!!.filltitle.equals("Low")) {

                } else if (expandedView!!.filltitle.equals("Insufficient")) {

                } else if (expandedView!!.filltitle.equals("Thin")) {

                } else if (expandedView!!.filltitle.equals("SuperThin")) {

                } else if (expandedView!!.filltitle.equals("High")) {
                    // "High", "Fat", "Obese" and "Danger" each show only the danger icon and hide
                    // the other two.
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Fat")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Obese")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Danger")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Normal")) {
                    // "Normal", "Ideal" and "Excellent" each show only the normal icon.
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Ideal")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Excellent")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("OWT", ignoreCase = true)) {
                    // "OWT" and "Alert" are compared ignoring case, so "owt" or "ALERT" also show
                    // only the alert icon.
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.VISIBLE)
                } else if (expandedView!!.filltitle.equals("Alert", ignoreCase = true)) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.VISIBLE)
                } else if (expandedView!!.filltitle.equals("SuperThin", ignoreCase = true)) {
                    // An exact "SuperThin" was already taken by the empty branch above, so this
                    // branch is reached only by other casings. For example, "superthin" or
                    // "SUPERTHIN" shows the danger icon, while "SuperThin" changes nothing.
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                }
            }
        } else if (imageTitle != null && imageTitle == 11 && expandedView != null) {
            // Unlike the 8 branch, tvdetail is passed to setText without a null check.
            requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription)
                .setText(expandedView!!.tvdetail)
            // Here the main label takes measuringTitle rather than a fixed text, so both labels
            // show the same String.
            requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).setText(measuringTitle)
            requireView().findViewById<TextView>(R.id.tvMeasuringLabel)
                .setText("${measuringTitle}: ")
            if (expandedView?.tvsub1 != null) requireView().findViewById<TextView>(R.id.tvup1)
                .setText(expandedView?.tvsub1)
            if (expandedView?.tvsub2 != null) requireView().findViewById<TextView>(R.id.tvup2)
                .setText(expandedView?.tvsub2)
            requireView().findViewById<ImageView>(R.id.ivShowImage)
                .setImageResource(R.drawable.ic_show_musclerate)
            if (expandedView!!.numtitle != null) {
                requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                    .setText(expandedView!!.numtitle)
            }
            requireView().findViewById<LinearLayout>(R.id.llSbLayout).setVisibility(View.VISIBLE)
            if (expandedView!!.filltitle != null) {
                // Same case-sensitive empty branches as in the 8 branch. Exact "SuperThin" ends
                // the chain here too, and a differently cased one reaches the final branch and
                // shows the danger icon.
                if (expandedView!!.filltitle.equals("Low")) {

                } else if (expandedView!!.filltitle.equals("Insufficient")) {

                } else if (expandedView!!.filltitle.equals("Thin")) {

                } else if (expandedView!!.filltitle.equals("SuperThin")) {

                } else if (expandedView!!.filltitle.equals("High")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Fat")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Obese")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Danger")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Normal")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Ideal")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("Excellent")) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                } else if (expandedView!!.filltitle.equals("OWT", ignoreCase = true)) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.VISIBLE)
                } else if (expandedView!!.filltitle.equals("Alert", ignoreCase = true)) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.VISIBLE)
                } else if (expandedView!!.filltitle.equals("SuperThin", ignoreCase = true)) {
                    requireView().findViewById<ImageView>(R.id.imgDanger).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgNormal).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                }
            }
        }
    }

    companion object {

        /**
         * Builds the fragment with its arguments already set. Callers use this so that onCreate
         * finds all three values, both now and after the system recreates the fragment from its
         * arguments.
         */
        @JvmStatic
        fun newInstance(
            param1: Int,
            param2: String,
            myExpandedView: MyExpandedView,
        ) =
            VisceralFatShowFragment().apply {
                // The MyExpandedView goes into the arguments as JSON beside the Int and the
                // String, so a fragment rebuilt from its arguments gets all three back.
                val args = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString("expandedView", Gson().toJson(myExpandedView))
                }
                // Assigning the object directly lets onCreate skip the JSON decoding for this
                // instance. A recreated instance has only the arguments and decodes from them.
                expandedView = myExpandedView
                // Arguments must be set before the fragment is attached. Setting them here, on the
                // fresh instance inside apply, keeps that order.
                arguments = args
            }
    }
}
