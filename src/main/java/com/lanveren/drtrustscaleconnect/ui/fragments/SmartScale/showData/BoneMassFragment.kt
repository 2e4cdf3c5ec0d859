/*
 * Shows one body-composition reading on a detail screen, with the layout chosen by an integer code
 * passed in the arguments. newInstance packs the code, a title string and a MyExpandedView into
 * the fragment arguments, with the view data stored as JSON. It also hands the same object over
 * directly. onCreate reads these back into fields, decoding the JSON only when no object was
 * handed over. onViewCreated then fills labels, value, description and picture for code 5, 10 or
 * 12. It shows one of three level indicators according to the reading's level text.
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
 * A simple [Fragment] subclass.
 * Use the [BoneMassFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BoneMassFragment : Fragment(R.layout.fragment_bone_mass) {
    /**
     * Layout selector read from the "imgTitle" argument; only 5, 10 and 12 produce any output in
     * onViewCreated. It stays null when the fragment has no arguments, so nothing is drawn.
     */
    private var imageTitle: Int? = null
    /**
     * Title text from the "measuringTitle" argument; codes 5 and 10 write it into both the heading
     * and the value label, while code 12 uses it for the heading only.
     */
    private var measuringTitle: String? = null
    /**
     * Left public so newInstance can assign the object before any lifecycle call. onCreate only
     * decodes the JSON copy from the arguments while this is still null.
     */
    var expandedView: MyExpandedView? = null

    /**
     * Copies the three argument values into the fields before onViewCreated reads them. It does
     * nothing when the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle skips the whole block, so imageTitle stays null and
        // onViewCreated matches none of its branches.
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "imgTitle" gives 0
            // rather than null; that also matches no branch.
            imageTitle = it.getInt("imgTitle")
            measuringTitle = it.getString("measuringTitle")
            // This null check keeps the instance assigned in newInstance. Only a fragment rebuilt
            // from its arguments alone, with this field back at null, takes the decoding path.
            if (expandedView == null) {
                // A missing "expandedView" key leaves the field null. Later reads then go through
                // the safe calls, and the optional texts are not written. Gson throws on text that
                // is not valid JSON for MyExpandedView, which would fail onCreate.
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    /**
     * Fills the inflated fragment_bone_mass layout from the fields set in onCreate. Every lookup
     * casts the result of findViewById directly, so the layout must contain each referenced id
     * with the matching widget type. A missing id or a different widget class throws here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Code 5 shows the bone-mass picture and the slider layout. Codes 10 and 12 below repeat
        // the same steps with a different picture, and code 12 also uses a fixed label. If
        // measuringTitle is null, the value label becomes the text "null: " through string
        // concatenation.
        if (imageTitle == 5) {
            (requireView().findViewById(R.id.tvMeasuredDataLabel) as TextView).text =
                measuringTitle
            (requireView().findViewById(R.id.tvMeasuringLabel) as TextView).text =
                measuringTitle + ": "
            // The sub-texts are written only when present, so a null keeps whatever text the
            // layout defines for tvup1. The description below, by contrast, is assigned even when
            // tvdetail is null.
            expandedView?.tvsub1?.let {
                (requireView().findViewById(R.id.tvup1) as TextView).text = it
            }
            // Same rule as tvsub1: a null tvsub2 leaves tvup2 as the layout defines it.
            expandedView?.tvsub2?.let {
                (requireView().findViewById(R.id.tvup2) as TextView).text = it
            }
            (requireView().findViewById(R.id.ivShowImage) as ImageView).setImageResource(R.drawable.img_show_bonemass)
            (requireView().findViewById(R.id.tvMeasuredDataDescription) as TextView).text =
                expandedView?.tvdetail
            // The value field is left untouched when numtitle is null, so the layout's own default
            // text stays visible.
            if (expandedView?.numtitle != null) {
                (requireView().findViewById(R.id.tvMeasuringValue) as TextView).text =
                    expandedView?.numtitle
            }
            (requireView().findViewById(R.id.llSbLayout) as LinearLayout).visibility =
                View.VISIBLE

            // Show the indicator matching the measured level; unknown levels leave the indicators unchanged
            if (expandedView?.filltitle != null) {
                // The cases are tested top to bottom and the first true one wins. Each winning
                // case makes exactly one of imgNormal, imgInsufficient and imgExcellent visible
                // and hides the other two.
                when {
                    // This case and the next three map Low, Insufficient, Thin and SuperThin to
                    // the insufficient indicator, with an exact-case match. For example, a
                    // filltitle of "Thin" stops at the Thin case, showing imgInsufficient and
                    // hiding imgNormal and imgExcellent.
                    expandedView?.filltitle.equals("Low", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Exact-case match only, so "insufficient" in lower case falls through every
                    // case-sensitive branch and matches none of the later ones either.
                    expandedView?.filltitle.equals("Insufficient", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Thin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // An exact "SuperThin" always stops here, which means the case-insensitive
                    // SuperThin test further down only sees other spellings.
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // This case and the five after it (Fat, Obese, Danger, Normal, Ideal) all show
                    // the normal indicator and hide the other two. A new level name added to this
                    // group must use the same three visibility settings.
                    expandedView?.filltitle.equals("High", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Fat", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Obese", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Danger", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Exact-case comparison: "Normal" matches, but "NORMAL" or "normal" does not.
                    // Neither is OWT, Alert or SuperThin, so such a value leaves all three
                    // indicators unchanged.
                    expandedView?.filltitle.equals("Normal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Ideal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Excellent is the only level that shows imgExcellent; every other matched
                    // level hides it.
                    expandedView?.filltitle.equals("Excellent", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.VISIBLE
                    }
                    // Unlike the cases above, OWT and Alert ignore case. For example, "owt" or
                    // "Owt" shows the normal indicator.
                    expandedView?.filltitle.equals("OWT", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Case-insensitive like OWT, so "ALERT" and "alert" both reach this branch and
                    // show imgNormal.
                    expandedView?.filltitle.equals("Alert", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Ignores case, so it catches spellings such as "superthin" or "SUPERTHIN"
                    // that the exact SuperThin test above rejects. Both routes end with
                    // imgInsufficient shown.
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                }
            }
        } else if (imageTitle == 10) {
            (requireView().findViewById(R.id.tvMeasuredDataLabel) as TextView).text =
                measuringTitle
            (requireView().findViewById(R.id.tvMeasuringLabel) as TextView).text =
                measuringTitle + ": "
            // Code 10 repeats the code 5 steps except for the protein-mass drawable. Sub-texts
            // again are only written when non-null.
            expandedView?.tvsub1?.let {
                (requireView().findViewById(R.id.tvup1) as TextView).text = it
            }
            // A null tvsub2 leaves tvup2 with its layout text, as in code 5.
            expandedView?.tvsub2?.let {
                (requireView().findViewById(R.id.tvup2) as TextView).text = it
            }
            (requireView().findViewById(R.id.ivShowImage) as ImageView).setImageResource(R.drawable.img_show_protein_mass)
            (requireView().findViewById(R.id.tvMeasuredDataDescription) as TextView).text =
                expandedView?.tvdetail
            // As in code 5, a null numtitle keeps the layout's default value text.
            if (expandedView?.numtitle != null) {
                (requireView().findViewById(R.id.tvMeasuringValue) as TextView).text =
                    expandedView?.numtitle
            }
            (requireView().findViewById(R.id.llSbLayout) as LinearLayout).visibility =
                View.VISIBLE

            // Show the indicator matching the measured level; unknown levels leave the indicators unchanged
            if (expandedView?.filltitle != null) {
                // Same level-to-indicator table as code 5, in the same order. A change to the
                // mapping has to be repeated in all three copies to keep the codes consistent.
                when {
                    // Low, Insufficient, Thin and exact SuperThin again select imgInsufficient and
                    // hide the other two indicators.
                    expandedView?.filltitle.equals("Low", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Insufficient", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Thin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // High, Fat, Obese, Danger, Normal and Ideal select imgNormal here too, each
                    // with an exact-case match.
                    expandedView?.filltitle.equals("High", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Fat", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Obese", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Danger", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Normal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Ideal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Excellent alone shows imgExcellent, as in the other two tables.
                    expandedView?.filltitle.equals("Excellent", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.VISIBLE
                    }
                    // OWT and Alert ignore case here as well, so "owt" selects imgNormal.
                    expandedView?.filltitle.equals("OWT", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Alert", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Only non-exact spellings of SuperThin reach this case, because the exact
                    // form matched earlier.
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                }
            }
        } else if (imageTitle == 12) {
            (requireView().findViewById(R.id.tvMeasuredDataLabel) as TextView).text =
                measuringTitle
            (requireView().findViewById(R.id.tvMeasuringLabel) as TextView).text =
                "Weight without fat:"
            // Code 12 differs from the other two codes in three ways: the value label is the fixed
            // text "Weight without fat:" instead of measuringTitle, a different drawable is shown,
            // and llSbLayout is hidden rather than shown. The indicator table is still applied
            // after that.
            expandedView?.tvsub1?.let {
                (requireView().findViewById(R.id.tvup1) as TextView).text = it
            }
            // A null tvsub2 again leaves tvup2 unchanged.
            expandedView?.tvsub2?.let {
                (requireView().findViewById(R.id.tvup2) as TextView).text = it
            }
            (requireView().findViewById(R.id.ivShowImage) as ImageView).setImageResource(R.drawable.ic_show_weight_without_fat)
            (requireView().findViewById(R.id.tvMeasuredDataDescription) as TextView).text =
                expandedView?.tvdetail
            // A null numtitle leaves tvMeasuringValue with its layout text.
            if (expandedView?.numtitle != null) {
                (requireView().findViewById(R.id.tvMeasuringValue) as TextView).text =
                    expandedView?.numtitle
            }
            (requireView().findViewById(R.id.llSbLayout) as LinearLayout).visibility = View.GONE

            // Show the indicator matching the measured level; unknown levels leave the indicators unchanged
            if (expandedView?.filltitle != null) {
                // Same ordered table as codes 5 and 10. It sets the indicators even though
                // llSbLayout has been set to GONE just above.
                when {
                    // Low, Insufficient, Thin and exact SuperThin map to imgInsufficient, as in
                    // the other codes.
                    expandedView?.filltitle.equals("Low", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Insufficient", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Thin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // High through Ideal map to imgNormal with exact-case matches.
                    expandedView?.filltitle.equals("High", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Fat", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Obese", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Danger", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Normal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Ideal", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Excellent is the only level shown by imgExcellent.
                    expandedView?.filltitle.equals("Excellent", ignoreCase = false) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.VISIBLE
                    }
                    // Case-insensitive, so "owt" and "OWT" both show imgNormal.
                    expandedView?.filltitle.equals("OWT", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    expandedView?.filltitle.equals("Alert", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                    // Catches case variants of SuperThin only, since the exact spelling stopped
                    // earlier. For example, "superthin" shows imgInsufficient.
                    expandedView?.filltitle.equals("SuperThin", ignoreCase = true) -> {
                        (requireView().findViewById(R.id.imgNormal) as ImageView).visibility =
                            View.GONE
                        (requireView().findViewById(R.id.imgInsufficient) as ImageView).visibility =
                            View.VISIBLE
                        (requireView().findViewById(R.id.imgExcellent) as ImageView).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    /**
     * The factory below is the only shown way to build this fragment with the three values it
     * needs.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment BoneMassFragment.
         */
        @JvmStatic
        fun newInstance(
            param1: Int,
            param2: String,
            myExpandedView: MyExpandedView
        ): BoneMassFragment {

            // Created with the no-argument constructor that the platform also uses when it
            // re-creates the fragment. All input therefore travels through the arguments bundle
            // set below.
            val fragment = BoneMassFragment()

            // Bundle keys here must match the ones read in onCreate: "imgTitle", "measuringTitle"
            // and "expandedView".
            val args = Bundle()
            // param1 becomes imageTitle; passing anything other than 5, 10 or 12 yields a screen
            // with no fields filled in.
            args.putInt("imgTitle", param1)
            // param2 becomes measuringTitle, used for the heading and, for codes 5 and 10, the
            // value label.
            args.putString("measuringTitle", param2)
            // The view data also goes into the arguments as JSON, so a fragment that the system
            // re-creates from its arguments reads it back in onCreate.
            args.putString("expandedView", Gson().toJson(myExpandedView))
            // Assigned directly as well. The first onCreate sees a non-null field and keeps this
            // exact object, skipping the JSON decode.
            fragment.expandedView = myExpandedView
            // Arguments must be set before the fragment is added, since onCreate reads them from
            // there.
            fragment.arguments = args

            // The returned fragment holds both the live object and its JSON form. Either path
            // gives onViewCreated the same texts to show.
            return fragment
        }
    }
}
