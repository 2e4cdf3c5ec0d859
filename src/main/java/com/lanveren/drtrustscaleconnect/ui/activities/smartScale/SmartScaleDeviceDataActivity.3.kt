package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data

class SmartScaleDeviceDataActivity : AppCompatActivity() {

    /**
     * Null until a reading is loaded. Every tile listener dereferences it with !!, so tapping a
     * tile before it is assigned throws a NullPointerException.
     */
    private var fatScaleData: fat_scale_data? = null
    /**
     * Must be assigned before any tile can be tapped, because each listener sets its state through
     * !!.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    // Wires a click listener to each body-composition tile: the tile resets all tiles,
    // highlights itself, expands the bottom sheet and moves the data pager to its page.
    private fun setClicksOfParameters() {

        findViewById<ConstraintLayout>(R.id.clBodyWeight).setOnClickListener {

            // Runs before the tile repaints itself, so the reset cannot wipe the new highlight and
            // only the tapped tile stays marked.
            greyAllUi()

            // The view is looked up again by id rather than taken from the listener's argument.
            // Both refer to the same tile, so the highlight lands on the view that was tapped.
            findViewById<ConstraintLayout>(R.id.clBodyWeight).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )
            // Expanding on every tap keeps the details visible even after the user has collapsed
            // the sheet by dragging.
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Pager page numbers run from 0 here to 13 for the obesity tile. Each listener
            // hard-codes its page, so reordering or inserting pages in the pager means renumbering
            // every listener below.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 0

            // Shows the title, the label and the raw field value as text. Any formatting comes
            // only from the field's own toString(), so no units or rounding are added here.
            setDataToBottomBar(
                "Body Weight",
                "Weight: ",
                fatScaleData!!.measuredWeight.toString()
            )

        }

        findViewById<ConstraintLayout>(R.id.clBmi).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBmi).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "BODY MASS INDEX",
                "BODY MASS INDEX: ",
                fatScaleData!!.bmi.toString()
            )

            // In this listener and the ones after it, the pager moves after the bottom bar is
            // filled. In the body-weight listener the pager moves first. The steps touch different
            // views, so either order gives the same result.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 1
        }
        findViewById<ConstraintLayout>(R.id.clBodyFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBodyFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            setDataToBottomBar(
                "Body FAT%",
                "Body FAT%: ",
                fatScaleData!!.bfr.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 2
        }
        findViewById<ConstraintLayout>(R.id.clMuscleMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMuscleMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "MUSCLE MASS %",
                "MUSCLE MASS %: ",
                fatScaleData!!.muscleMass.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 3
        }
        findViewById<ConstraintLayout>(R.id.clBodyWater).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBodyWater).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Body Water",
                "Body Water: ",
                fatScaleData!!.bodyWater.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 4
        }
        findViewById<ConstraintLayout>(R.id.clBoneMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBoneMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Bone mass",
                "Bone mass: ",
                fatScaleData!!.boneMass.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 5
        }
        findViewById<ConstraintLayout>(R.id.clMetabolicRate).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMetabolicRate).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Basal metabolic rate",
                "Metabolic rate: ",
                fatScaleData!!.metabolism.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 6
        }
        findViewById<ConstraintLayout>(R.id.clMetabolicAge).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMetabolicAge).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            // Title and label differ in case ("Metabolic age" against "metabolic age: "), so each
            // string appears exactly as passed.
            setDataToBottomBar(
                "Metabolic age",
                "metabolic age: ",
                fatScaleData!!.bodyAge.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 7
        }
        findViewById<ConstraintLayout>(R.id.clViceralFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clViceralFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "VISCERAL FAT",
                "VISCERAL FAT: ",
                fatScaleData!!.vFat.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 8
        }
        findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "SUBCUTANEOUS FAT",
                "SUBCUTANEOUS FAT: ",
                fatScaleData!!.subcutaneousFat.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 9
        }
        findViewById<ConstraintLayout>(R.id.clProteinMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clProteinMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "PROTEIN MASS",
                "PROTEIN MASS: ",
                fatScaleData!!.protein.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 10
        }
        findViewById<ConstraintLayout>(R.id.clMuscleRate).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMuscleRate).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // The muscle-rate, weight-without-fat and obesity listeners only highlight, expand and
            // page. The bottom bar keeps whatever text the previous tap wrote.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 11
        }
        findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 12
        }
        findViewById<ConstraintLayout>(R.id.clObesityLevel).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clObesityLevel).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Page 13 is the highest index used, so the pager needs at least 14 pages for every
            // tile to resolve to a real page.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 13
        }
    }
}
