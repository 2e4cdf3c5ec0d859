/*
 * Shows one smart-scale reading: newInstance packs a branch index, a title string and a
 * MyExpandedView into the fragment's arguments, onCreate unpacks them into fields, and
 * onViewCreated writes them into the inflated layout. The index picks a branch. Branches 0, 1 and
 * 2 fill the value, the description and three sub-labels, and use filltitle to make one of four
 * indicator images (imgThin, imgNormal, imgFat, imgOWT) visible and hide the rest. Branches 3, 7
 * and 13 fill only the description and the value, and hide the llSbLayout row. The MyExpandedView
 * is both assigned to a field and stored as JSON, so the views can be filled whether the instance
 * came from newInstance or was re-created by the system through the no-arg constructor.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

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
 * The layout is passed to the Fragment constructor, which inflates it without an onCreateView
 * override; every findViewById in onViewCreated searches that layout.
 */
class SmartScaleBottombarDataFragment :
    Fragment(R.layout.fragment_smart_scale_bottombar_data) {

    /**
     * Set by newInstance, which also writes it into arguments as JSON. When the system re-creates
     * the fragment it uses the no-arg constructor, and onCreate restores this from arguments
     * together with imgTitle and measuringTitle.
     */
    var expandedView: MyExpandedView? = null

    /**
     * Selects the branch in onViewCreated. It is null only when the fragment has no arguments, and
     * then no branch of the when matches.
     */
    private var imageTitle: Int? = null
    /**
     * Text for both title labels; a branch may later replace the upper label. Null when the key is
     * missing from arguments.
     */
    private var measuringTitle: String? = null
    private val TAG = "SmartScaleBottombarData"


    /**
     * Runs before onViewCreated, so these fields are set by the time the views are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without imgTitle fall into
            // the weight branch.
            imageTitle = it.getInt("imgTitle")
            measuringTitle = it.getString("measuringTitle")
            // Keeps an object already assigned by newInstance and parses JSON only when the field
            // is empty, as happens after the system re-creates the fragment.
            if (expandedView == null) {
                // A missing key leaves expandedView null. Branch 0 then sets only its image, and
                // the other branches reach a !! that throws, which the catch in onViewCreated
                // logs.
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    /**
     * Fills the views once from the fields set in onCreate; nothing updates them later, so showing
     * another reading needs a new view or a new instance. requireView is valid throughout because
     * the view has just been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gson turns a null expandedView into the text null, so this line also works before the
        // object is restored.
        Log.d(TAG, "onCreate: $imageTitle   $measuringTitle    ${Gson().toJson(expandedView)}")
        // Made visible before the branch runs. Branch 3 then sets it to GONE, and branches 7 and
        // 13 set it to INVISIBLE, so its final state depends on the index.
        requireView().findViewById<LinearLayout>(R.id.llSbLayout).visibility = View.VISIBLE
        // From here on, any exception, such as a !! on a null expandedView, goes to the catch
        // below. Views that were already set keep their new values.
        try

        {
            // Branches 0, 1, 2 and 3 overwrite this label. For 7, 13 and any other index it keeps
            // measuringTitle.
            requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).text = measuringTitle
            // A title "BMI" is shown here as "BMI: ".
            requireView().findViewById<TextView>(R.id.tvMeasuringLabel).text = "$measuringTitle: "

            // Only 0, 1, 2, 3, 7 and 13 are handled. Any other index leaves the rest of the layout
            // as inflated, with only the two labels above changed.
            when (imageTitle) {

                // The only branch that checks expandedView for null. With null, it sets the image
                // and keeps the labels written above.
                0 -> {
                    //Weight
                    requireView().findViewById<ImageView>(R.id.ivShowImage)
                        .setImageResource(R.drawable.ic_show_weight)
                    // Everything text- and indicator-related in this branch depends on this check.
                    if (expandedView != null) {
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel)
                            .text = "Body Weight"
                        // Skipped when numtitle is null, so the value view keeps the text it has
                        // in the layout.
                        if (expandedView!!.numtitle != null) {

                            requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                                .setText(expandedView!!.numtitle)
                        }
                        // tvdetail is assigned as it is, so a null description shows as empty
                        // text.
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                            expandedView?.tvdetail

                        // let writes each sub-label only when it is non-null, so a null keeps the
                        // layout's text. Branches 1 and 2 assign null and clear the text instead.
                        expandedView?.tvsub1?.let {
                            requireView().findViewById<TextView>(R.id.tvup1)
                                .setText(it)
                        }
                        expandedView?.tvsub2?.let {
                            requireView().findViewById<TextView>(R.id.tvup2)
                                .setText(it)
                        }
                        expandedView?.tvsub3?.let {
                            requireView().findViewById<TextView>(R.id.tvup3)
                                .setText(it)
                        }


                        // An exact, case-sensitive match picks one indicator and hides the other
                        // three. "Excellent" shows imgFat, the same as the "Fat" group. A title
                        // that matches no group goes to else; if the ignore-case tests there also
                        // fail, no indicator changes.
                        when (expandedView!!.filltitle) {
                            "Excellent" -> {
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Ideal", "Normal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                            }
                            "SuperThin" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Insufficient", "Thin", "Low" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Fat", "Obese", "Danger", "High" -> {
                                // For example, filltitle "Obese" leaves imgFat visible and
                                // imgThin, imgOWT and imgNormal gone.
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            // remaining titles are matched ignoring case
                            else -> if (expandedView!!.filltitle.equals("OWT", true) ||
                                expandedView!!.filltitle.equals("Alert", true)
                            ) {
                                // Reached by case variants of the two words, such as "owt" or
                                // "ALERT".
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            } else if (expandedView!!.filltitle.equals("SuperThin", true)) {
                                // Only case variants such as "superthin" or "SUPERTHIN" get here,
                                // because the exact "SuperThin" is matched by its own group above.
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                        }
                    }
                }
                // The image is set first. The !! that follows then throws for a null expandedView,
                // so the labels and indicators keep their earlier state.
                1 -> {
                    //BMI
                        requireView().findViewById<ImageView>(R.id.ivShowImage)
                            .setImageResource(R.drawable.img_show_bmi)

                        // As in the weight branch, a null numtitle keeps the layout's value text.
                        if (expandedView!!.numtitle != null) {

                            requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                                .setText(expandedView!!.numtitle)
                        }
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                            expandedView?.tvdetail
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).text =
                            "Body Mass Index"

                        // The same mapping from filltitle to indicator as in the weight branch:
                        // "Excellent" and the "Fat" group show imgFat, and "OWT" and "Alert" in
                        // any case show imgOWT.
                        when (expandedView!!.filltitle) {
                            "Excellent" -> {
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Ideal", "Normal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                            }
                            "SuperThin" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Insufficient", "Thin", "Low" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Fat", "Obese", "Danger", "High" -> {
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            // remaining titles are matched ignoring case
                            else -> if (expandedView!!.filltitle.equals("OWT", true) ||
                                expandedView!!.filltitle.equals("Alert", true)
                            ) {
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            } else if (expandedView!!.filltitle.equals("SuperThin", true)) {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                        }

                        // Assigned even when null, which shows empty text rather than the layout's
                        // text.
                        requireView().findViewById<TextView>(R.id.tvup1).text =
                            expandedView?.tvsub1
                        requireView().findViewById<TextView>(R.id.tvup2).text =
                            expandedView?.tvsub2
                        requireView().findViewById<TextView>(R.id.tvup3).text =
                            expandedView?.tvsub3
                    }
                // The first statement dereferences expandedView with !!, so a null value throws
                // before anything in this branch is set, the image included.
                2 -> {
                    //BFR
                        if (expandedView!!.numtitle != null) {

                            requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                                .setText(expandedView!!.numtitle)
                        }
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).text =
                            "Body Fat Ratio"
                        requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                            expandedView?.tvdetail

                        requireView().findViewById<TextView>(R.id.tvup1).text =
                            expandedView?.tvsub1
                        requireView().findViewById<TextView>(R.id.tvup2).text =
                            expandedView?.tvsub2
                        requireView().findViewById<TextView>(R.id.tvup3).text =
                            expandedView?.tvsub3
                        // Set after the texts in this branch, so an exception in a text assignment
                        // would leave the previous image.
                        requireView().findViewById<ImageView>(R.id.ivShowImage)
                            .setImageResource(R.drawable.img_show_bfr)

                        // The first three groups match branches 0 and 1, but the last two are
                        // swapped here. The "Fat" group shows imgOWT, and "OWT", "Higher" or
                        // "Alert" in any case shows imgFat. "Higher" is recognised only in this
                        // branch.
                        when (expandedView!!.filltitle) {
                            "Excellent" -> {
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Ideal", "Normal" -> {
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                            }
                            "SuperThin" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Insufficient", "Thin", "Low" -> {
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            "Fat", "Obese", "Danger", "High" -> {
                                // For example, filltitle "High" makes imgOWT visible and hides
                                // imgFat, imgThin and imgNormal.
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                            // remaining titles are matched ignoring case
                            else -> if (expandedView!!.filltitle.equals("OWT", true) ||
                                expandedView!!.filltitle.equals("Higher", true) ||
                                expandedView!!.filltitle.equals("Alert", true)
                            ) {
                                // For example, "higher" or "Alert" ends here with only imgFat
                                // visible.
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            } else if (expandedView!!.filltitle.equals("SuperThin", true)) {
                                // As in the other branches, only case variants of "SuperThin"
                                // reach this point.
                                requireView().findViewById<ImageView>(R.id.imgThin).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.imgFat).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgOWT).visibility =
                                    View.GONE
                                requireView().findViewById<ImageView>(R.id.imgNormal).visibility =
                                    View.GONE
                            }
                        }
                }
                // The label comes from maintitle rather than a fixed string. No sub-label or
                // indicator is set, and the row is removed with GONE, so it takes no space.
                3 -> {
                    //musclemass
                    requireView().findViewById<ImageView>(R.id.ivShowImage)
                        .setImageResource(R.drawable.img_show_musclemass)
                    requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                        expandedView?.tvdetail

                    // With !! a null expandedView throws here, after the image has been set.
                    requireView().findViewById<TextView>(R.id.tvMeasuredDataLabel).text =
                        expandedView!!.maintitle
                    // Only this branch, with 0, 1 and 2, skips a null numtitle; branches 7 and 13
                    // pass it to setText as it is.
                    if (expandedView!!.numtitle != null) {

                        requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                            .setText(expandedView!!.numtitle)
                    }
                    // Overrides the VISIBLE set before the when.
                    requireView().findViewById<LinearLayout>(R.id.llSbLayout).visibility =
                        View.GONE
                }
                // Fills the image, the description and the value. The label keeps measuringTitle,
                // and the row becomes INVISIBLE, so it still takes its space in the layout, unlike
                // GONE in branch 3.
                7 -> {
                    //metaage
                    requireView().findViewById<ImageView>(R.id.ivShowImage)
                        .setImageResource(R.drawable.img_show_metaage)
                    requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                        expandedView?.tvdetail

                    // numtitle goes to setText with no null check in this branch.
                    requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                        .setText(expandedView!!.numtitle)
                    Log.d(TAG, "onViewCreated: age ${expandedView!!.numtitle}")
                    requireView().findViewById<LinearLayout>(R.id.llSbLayout).visibility =
                        View.INVISIBLE
                }
                // Handled like branch 7: description and value only, measuringTitle kept as the
                // label, and the row INVISIBLE.
                13 -> {
                    //obesity level
                    requireView().findViewById<ImageView>(R.id.ivShowImage)
                        .setImageResource(R.drawable.ic_show_obesity_level)
                    requireView().findViewById<TextView>(R.id.tvMeasuredDataDescription).text =
                        expandedView?.tvdetail
                    Log.d(TAG, "onViewCreated: 13 ${expandedView!!.numtitle}")
                    // As in branch 7, numtitle is written without a null check.
                    requireView().findViewById<TextView>(R.id.tvMeasuringValue)
                        .setText(expandedView!!.numtitle)
                    // INVISIBLE keeps the row's space, as in branch 7.
                    requireView().findViewById<LinearLayout>(R.id.llSbLayout).visibility =
                        View.INVISIBLE
                }

            }
        }
        catch (ex:Exception){
            // Logged at debug level only. The fragment stays on screen with whatever views were
            // set before the exception.
            Log.d(TAG, "onCreate: $ex")
        }
    }

    /**
     * Building through newInstance fills both the field and the arguments. Calling the bare
     * constructor leaves arguments null, so onCreate sets nothing and no branch runs.
     */
    companion object {
        /**
         * Lets Java code call SmartScaleBottombarDataFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(
            param1: Int, param2: String,
            myExpandedView: MyExpandedView
        ) =
            SmartScaleBottombarDataFragment().apply {
                // Assigned directly on the instance, and also stored in arguments as JSON so it is
                // restored when the system re-creates the fragment.
                expandedView = myExpandedView
                // These keys must match the ones read in onCreate, which are imgTitle,
                // measuringTitle and expandedView.
                arguments = Bundle().apply {
                    // param1 becomes the branch index; for example, 1 selects the branch labelled
                    // "Body Mass Index".
                    putInt("imgTitle", param1)
                    // param2 is shown in both title labels unless the chosen branch replaces the
                    // upper one.
                    putString("measuringTitle", param2)
                    // Gson writes the object's fields as JSON, and onCreate turns it back into a
                    // new MyExpandedView with fromJson when the field is empty.
                    putString("expandedView", Gson().toJson(myExpandedView))

                }
            }
    }
}
