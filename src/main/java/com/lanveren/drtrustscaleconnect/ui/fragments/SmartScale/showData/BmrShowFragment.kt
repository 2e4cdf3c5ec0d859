/*
 * Shows a single basal metabolic rate reading. newInstance packs an image code, a label and a
 * MyExpandedView into the arguments Bundle, onCreate unpacks them, and onViewCreated fills the
 * layout from them. The MyExpandedView is also kept in a field, so a freshly built instance uses
 * that object directly. An instance rebuilt from its arguments instead restores it from JSON
 * through Gson. The view is filled only when the image code is 6, and the filltitle then decides
 * which of two indicator images, imgLow or imgExcell, is visible. Instances should come from
 * newInstance, since onCreate reads every value from arguments.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView

/**
 * Bundle keys shared by newInstance and onCreate: the first holds an Int and the second a String,
 * while the MyExpandedView JSON is stored under the literal key "expandedView" in both places.
 */
private const val ARG_PARAM1 = "imgTitle"
private const val ARG_PARAM2 = "measuringTitle"

class BmrShowFragment : Fragment(R.layout.fragment_bmr_show) {
    /**
     * Stays null only when the fragment has no arguments at all; otherwise getInt fills it,
     * returning 0 when the key is absent, and onViewCreated ignores 0 the same as any code other
     * than 6.
     */
    private var imageTitle: Int? = null
    private var measuringTitle: String? = null
    /**
     * Set by newInstance and also stored in arguments as JSON, so a fragment the system recreates
     * reads it back in onCreate. Every read below is null-checked.
     */
    var expandedView: MyExpandedView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageTitle = it.getInt(ARG_PARAM1)
            measuringTitle = it.getString(ARG_PARAM2)
            // The object handed over by newInstance takes precedence; parsing happens only while
            // the field is still null, so a fresh instance never pays for the JSON round trip.
            if (expandedView == null) {
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For the Bmr Show
        if (imageTitle != null) {
            // Only image code 6 fills anything in; any other value, including the 0 that getInt
            // gives for a missing key, leaves every view exactly as the layout inflated it.
            if (imageTitle == 6) {
                if (expandedView != null) {
                    // Each text below is written only when its MyExpandedView field is non-null,
                    // so a missing value keeps whatever text the layout already has.
                    if (expandedView!!.tvdetail!=null){
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription)
                            .setText(expandedView!!.tvdetail)
                    }
                }
                if (expandedView?.numtitle != null){
                    requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                        .setText(expandedView?.numtitle)
                }
                requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel)
                    .setText("Basal Metabolic Rate")
                // Appends a colon and a space to the stored label; for example, a label of "BMR"
                // is shown as "BMR: ".
                requireView().findViewById<TextView>(R.id.tvMeasuringLabel)
                    .setText("$measuringTitle: ")
                if (expandedView != null) {
                    if (expandedView!!.tvsub1!=null){
                        requireView().findViewById<TextView>(R.id.tvup1)
                            .setText(expandedView!!.tvsub1)
                    }
                }
                // The picture is the same fixed drawable whatever the reading, unlike the
                // indicator images chosen below.
                requireView().findViewById<ImageView>(R.id.ivShowImage)
                    .setImageResource(R.drawable.img_show_bmr)

                //change the down image
                if (expandedView != null) {
                    // A null filltitle changes neither indicator image. Each exact, case-sensitive
                    // match of Low, Insufficient, Thin, SuperThin, High, Fat, Obese, Danger,
                    // Normal or Ideal fails one of the nested checks and lands in its matching
                    // else branch further down. Every one of those branches shows imgLow and hides
                    // imgExcell.
                    if ((expandedView!!.filltitle!=null)) {
                        if (!expandedView!!.filltitle.equals("Low")) {
                            if (!expandedView!!.filltitle.equals("Insufficient")) {
                                if (!expandedView!!.filltitle.equals("Thin")) {
                                    if (!expandedView!!.filltitle.equals("SuperThin")) {
                                        if (!expandedView!!.filltitle.equals("High")) {
                                            if (!expandedView!!.filltitle.equals("Fat")) {
                                                if (!expandedView!!.filltitle.equals("Obese")) {
                                                    if (!expandedView!!.filltitle.equals("Danger")) {
                                                        if (!expandedView!!.filltitle.equals("Normal")) {
                                                            if (!expandedView!!.filltitle.equals("Ideal")) {

                                                                // Reached only when filltitle matched none of the
                                                                // ten names above. Exact "Excellent" hides imgLow
                                                                // and shows imgExcell. "OWT" or "Alert" in any
                                                                // casing shows imgLow. "SuperThin" can only match
                                                                // here in a different casing such as "superthin",
                                                                // since the exact spelling was already caught, and
                                                                // it also shows imgLow. Any other value leaves both
                                                                // images as the layout set them.
                                                                if (expandedView!!.filltitle.equals(
                                                                        "Excellent"
                                                                    )
                                                                ) {
                                                                    requireView().findViewById<ImageView>(R.id.imgLow)
                                                                        .visibility =
                                                                        View.GONE
                                                                    requireView().findViewById<ImageView>(R.id.imgExcell)
                                                                        .visibility =
                                                                        View.VISIBLE
                                                                } else if (expandedView!!.filltitle.equals(
                                                                        "OWT",
                                                                        ignoreCase = true
                                                                    ) || expandedView!!.filltitle.equals(
                                                                        "Alert",
                                                                        ignoreCase = true
                                                                    )
                                                                ) {
                                                                    requireView().findViewById<ImageView>(R.id.imgLow)
                                                                        .visibility =
                                                                        View.VISIBLE
                                                                    requireView().findViewById<ImageView>(R.id.imgExcell)
                                                                        .visibility =
                                                                        View.GONE
                                                                } else if (
                                                                    expandedView!!.filltitle.equals(
                                                                        "SuperThin",
                                                                        ignoreCase = true
                                                                    )
                                                                ) {

                                                                    requireView().findViewById<ImageView>(R.id.imgLow)
                                                                        .visibility =
                                                                        View.VISIBLE
                                                                    requireView().findViewById<ImageView>(R.id.imgExcell)
                                                                        .visibility =
                                                                        View.GONE

                                                                }

                                                            } else {
                                                                // Reached when filltitle is exactly "Ideal", the
                                                                // last name in the chain, after passing the nine
                                                                // checks before it.
                                                                requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                                    View.VISIBLE
                                                                requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                                    View.GONE
                                                            }

                                                        } else {
                                                            requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                                View.VISIBLE
                                                            requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                                View.GONE
                                                        }

                                                    } else {
                                                        requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                            View.VISIBLE
                                                        requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                            View.GONE
                                                    }

                                                } else {
                                                    requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                        View.VISIBLE
                                                    requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                        View.GONE
                                                }

                                            } else {
                                                // Worked example: "Fat" passes the Low,
                                                // Insufficient, Thin, SuperThin and High checks,
                                                // fails the Fat check and ends here, so imgLow is
                                                // shown and imgExcell hidden.
                                                requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                    View.VISIBLE
                                                requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                    View.GONE
                                            }

                                        } else {
                                            requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                                View.VISIBLE
                                            requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                                View.GONE
                                        }

                                    } else {
                                        requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                            View.VISIBLE
                                        requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                            View.GONE
                                    }

                                } else {
                                    requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                        View.GONE
                                }

                            } else {
                                requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                    View.GONE
                            }

                        } else {
                            // Outermost else, reached only when filltitle is exactly "Low". It
                            // gives the same result as every other listed name.
                            requireView().findViewById<ImageView>(R.id.imgLow).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.imgExcell).visibility =
                                View.GONE
                        }


                    }


                }

            }
        }

    }


    /**
     * newInstance is the construction path the rest of the class depends on, because onCreate
     * reads the image code and label only from arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            param1: Int,
            param2: String,
            myExpandedView: MyExpandedView
        ): BmrShowFragment {
            // All three go into the arguments Bundle, which the system preserves; the
            // MyExpandedView as JSON.
            val fragment = BmrShowFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            // The JSON string is what onCreate falls back to when the field is empty, so the
            // object can be restored from arguments alone.
            args.putString("expandedView", Gson().toJson(myExpandedView))
            // Setting the field here means onCreate skips parsing for this instance; only an
            // instance recreated from its arguments sees the field as null and reads the JSON.
            fragment.expandedView = myExpandedView
            fragment.arguments = args

            return fragment
        }
    }
}
