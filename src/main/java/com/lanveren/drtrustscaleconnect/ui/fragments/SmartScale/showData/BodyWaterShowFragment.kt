/*
 * Shows one body measurement from a smart scale reading. newInstance packs an integer code, a
 * title and a MyExpandedView (as JSON) into the arguments. onCreate reads those arguments back,
 * and onViewCreated then fills the labels, value, sub-texts, picture and a status indicator from
 * them. Code 4 uses the body-water picture and code 11 uses the protein-mass picture. Any other
 * code leaves the inflated layout untouched. Exceptions thrown while binding are caught and
 * logged, so a failure part-way leaves the screen partly filled.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView

/**
 * The layout id is passed to the Fragment constructor, so the framework inflates it and no
 * onCreateView override is needed.
 */
class BodyWaterShowFragment : Fragment(R.layout.fragment_body_water_show) {

    /**
     * Set by newInstance and also stored in arguments as JSON, so a fragment the framework recreates
     * from saved state reads it back in onCreate.
     */
    var expandedView: MyExpandedView? = null
    /**
     * The branch selector in onViewCreated. Only 4 and 11 bind anything. It is null only when the
     * fragment has no arguments, because Bundle.getInt returns 0 for a missing key.
     */
    private var imageTitle: Int? = null
    /**
     * Used twice: once as the plain label and once with a trailing ": " as the value prefix.
     */
    private var measuringTitle: String? = null
    private  val TAG = "BodyWaterShowFragment"


    /**
     * Runs before onViewCreated, so the three fields are populated by the time the views are
     * bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageTitle = it.getInt("imgTitle")
            measuringTitle = it.getString("measuringTitle")
            // On first creation newInstance has already set the field, so no JSON is decoded. A
            // fragment restored from saved state has null here and gets a new Gson-built object,
            // not the caller's original instance.
            if (expandedView == null) {
                // If the key is absent, expandedView stays null and every expandedView?.let block
                // below is skipped.
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    /**
     * Suppresses the lint warning about building displayed text by concatenation, as in
     * "$measuringTitle: ".
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Early reveal of the content layout. Both branches below set llSbLayout to VISIBLE again
        // without this check, so the result does not depend on it.
        if (isVisible){
            val visibleLayout = requireView().findViewById<LinearLayout>(R.id.llSbLayout)
            visibleLayout.visibility = View.VISIBLE
        }
        // Gson serialises a null expandedView as the text null, so a missing model is still
        // visible in the log.
        Log.d(TAG, "onCreate: "+imageTitle.toString()+"   "+measuringTitle+"    "+ Gson().toJson(expandedView ))


        // A missing view id or a wrong view type throws here. The catch only logs it, and views
        // already set keep their new values.
        try {

            // Code 4 is the body-water display.
            if (imageTitle != null && imageTitle == 4) {

                // If expandedView is null this is null, and setting null text on a TextView shows
                // it empty.
                val tvdetail = expandedView?.tvdetail
                val tvSbDataDescription = requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription)
                tvSbDataDescription.text = tvdetail

                val tvSbDataLabel = requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel)
                tvSbDataLabel.text = measuringTitle

                val tvSbDataLabel2 = requireView().findViewById<TextView>(R.id.tvMeasuringLabel)
                // For a title of "Body Water" this shows "Body Water: " in front of the numeric
                // value.
                tvSbDataLabel2.text = "$measuringTitle: "

                //init sub1
                expandedView?.let {
                    // Sub-texts are written only when present, so a null tvsub1 keeps whatever
                    // text the layout defines.
                    if (it.tvsub1 != null) {
                        val tvsub1 = requireView().findViewById<TextView>(R.id.tvup1)
                        tvsub1.text = expandedView?.tvsub1
                    }
                }
                //init sub2
                expandedView?.let {
                    if (it.tvsub2 != null) {

                        val tvsub2 = requireView().findViewById<TextView>(R.id.tvup2)
                        tvsub2.text = expandedView?.tvsub2
                    }
                }

                // This is the only step that differs from the code 11 branch, which uses
                // img_show_protein_mass.
                val ivShowImage = requireView().findViewById<ImageView>(R.id.ivShowImage)
                ivShowImage.setImageResource(R.drawable.img_show_bodywater)

                // The numeric value is likewise written only when non-null.
                expandedView?.let {
                    if (it.numtitle != null) {
                        val tvShowDataValue =
                            requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                        tvShowDataValue.text = expandedView?.numtitle
                    }
                }


                // This reference is reused at the end of the branch to set VISIBLE once more.
                val visibleLayout = requireView().findViewById<LinearLayout>(R.id.llSbLayout)
                visibleLayout.visibility = View.VISIBLE




                //init filltitle
                expandedView?.let {
                    // Maps the category text to exactly one of three indicator images. Low,
                    // Insufficient, Thin and SuperThin show imgInsufficient. High, Fat, Obese,
                    // Danger, Normal and Ideal show imgNormal. Excellent shows imgExcellent. The
                    // when compares strings case-sensitively.
                    if (it != null && it.filltitle != null) {
                        when (it.filltitle) {
                            "Low" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Insufficient" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Thin" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "SuperThin" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "High" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Fat" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Obese" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Danger" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Normal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Ideal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Excellent" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.VISIBLE
                            }

                            else -> {
                                // Fallback for values that matched no exact label. OWT or Alert in
                                // any letter case shows imgNormal, and SuperThin in another case
                                // shows imgInsufficient. Anything else, for example "excellent" in
                                // lower case, changes no indicator, so the layout's defaults
                                // remain.
                                if (it.filltitle.equals("OWT", ignoreCase = true) || it.filltitle.equals("Alert", ignoreCase = true)){
                                    requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                        View.GONE
                                }else if (it.filltitle.equals("SuperThin", ignoreCase = true)){
                                    requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                        View.GONE
                                }

                            }
                        }
                    }

                }

                // Repeats the reveal after all binding, using the layout found earlier in this
                // branch.
                visibleLayout.visibility = View.VISIBLE

            } else if (imageTitle != null && imageTitle == 11) {
                if (isVisible){
                    val visibleLayout = requireView().findViewById<LinearLayout>(R.id.llSbLayout)
                    visibleLayout.visibility = View.VISIBLE
                }
                val tvSbDataDescription = requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription)
                // With a null expandedView this sets empty text, as in the code 4 branch.
                tvSbDataDescription.text = expandedView?.tvdetail

                requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).text = measuringTitle
                // Same label pair as the other branch: the plain title, then the title followed by
                // ": ".
                requireView().findViewById<TextView>(R.id.tvMeasuringLabel).text = "$measuringTitle: "
                //init sub1
                expandedView?.let {
                    // Only a non-null sub-text replaces the layout's text.
                    if (it.tvsub1 != null) {
                        val tvsub1 = requireView().findViewById<TextView>(R.id.tvup1)
                        tvsub1.text = expandedView?.tvsub1
                    }
                }
                //init sub2
                expandedView?.let {
                    if (it.tvsub2 != null) {

                        val tvsub2 = requireView().findViewById<TextView>(R.id.tvup2)
                        tvsub2.text = expandedView?.tvsub2
                    }
                }

                val ivShowImage = requireView().findViewById<ImageView>(R.id.ivShowImage)
                // The picture that distinguishes code 11 from code 4.
                ivShowImage.setImageResource(R.drawable.img_show_protein_mass)

                expandedView?.let {
                    // Value text is set only when numtitle is present.
                    if (it.numtitle != null) {
                        val tvShowDataValue =
                            requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                        tvShowDataValue.text = expandedView?.numtitle
                    }
                }


                val visibleLayout = requireView().findViewById<LinearLayout>(R.id.llSbLayout)
                visibleLayout.visibility = View.VISIBLE




                //init filltitle
                expandedView?.let {
                    // The same category-to-indicator mapping as the code 4 branch. A change to one
                    // copy must be repeated here for both codes to behave alike.
                    if (it != null && it.filltitle != null) {
                        when (it.filltitle) {
                            "Low" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Insufficient" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Thin" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "SuperThin" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "High" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Fat" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Obese" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Danger" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Normal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Ideal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.GONE
                            }

                            "Excellent" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                    View.VISIBLE
                            }

                            else -> {
                                // Case-insensitive fallback, identical to the one in the code 4
                                // branch.
                                if (it.filltitle.equals("OWT", ignoreCase = true) || it.filltitle.equals("Alert", ignoreCase = true)){
                                    requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                        View.GONE
                                }else if (it.filltitle.equals("SuperThin", ignoreCase = true)){
                                    requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.imgInsufficient).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ImageView>(R.id.imgExcellent).visibility =
                                        View.GONE
                                }

                            }
                        }
                    }
                }


            }
        }catch (e : Exception){
            // The exception is logged and swallowed, so the fragment stays on screen with whatever
            // was bound before the failure.
            Log.d(TAG, "onCreate: $e")
        }







    }

    /**
     * The factory in newInstance is the path that supplies the arguments onCreate depends on. A
     * fragment created without them leaves imageTitle null and binds nothing.
     */
    companion object {
        /**
         * Lets Java callers invoke BodyWaterShowFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(param1: Int, param2: String , myExpandedView: MyExpandedView) =
            BodyWaterShowFragment().apply {
                // These keys must match the ones onCreate reads: imgTitle, measuringTitle and
                // expandedView.
                arguments = Bundle().apply {
                    putInt("imgTitle", param1)
                    putString("measuringTitle", param2)
                    // The model is kept as a JSON string, which onCreate turns back into a
                    // MyExpandedView with Gson.
                    putString("expandedView", Gson().toJson(myExpandedView))


                }
                // Also stored as JSON in the bundle above, so it survives fragment recreation.
                expandedView = myExpandedView
            }
    }
}
