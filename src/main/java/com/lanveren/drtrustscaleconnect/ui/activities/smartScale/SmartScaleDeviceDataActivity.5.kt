package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data

class SmartScaleDeviceDataActivity : AppCompatActivity() {
    private var weightend = 0f
    private var Weight: String =""
    private var weightMeter = 0
    private var BMI: String = ""
    private var BFR: String = ""
    private var muscleRate: String = ""
    private var Water: String = ""
    private var Bonemass: String = ""
    private var BMR: String = ""
    private var WeightControl: String = ""
    private var ProteinMass: String = ""
    private var VFat: String = ""
    private var SubcutaneousFat: String = ""
    private var MetabolicAge: String = ""
    private var WeightWithoutFat: String = ""
    private var obesityLevel: String = ""
    private var muscleMass = ""
    /**
     * The record the arrows compare against. When it is null, every arrow is hidden.
     */
    private var previousData:fat_scale_data?=null

    // Fills the text views from the record and points each arrow by the change from previousData.
    private fun setDataToUi(data: fat_scale_data?) {

     // Throws if data is null. Weight is rounded to one decimal: 72.46 becomes 724.6, rounds to
     // 725, then 72.5. Math.round returns a Long, and dividing by 10.0 brings back a Double.
     findViewById<TextView>(R.id.tvWeight).text = "${    Math.round(data!!.measuredWeight.toString().trim().toDouble() * 10.0) / 10.0}"
        Weight = "${    Math.round(data.measuredWeight.toString().trim().toDouble() * 10.0) / 10.0}"
        // Parses the already rounded string, so weightend matches the shown text. weightMeter
        // drops the fraction: 72.5 gives 72.
        weightend=Weight.toFloat()
        weightMeter = weightend.toInt()
        // A field that is null shows here as the text "null". In the arrow comparisons below, the
        // !! throws on it instead.
        findViewById<TextView>(R.id.tvBmi).text = "${data.bmi}"
        BMI = "${data.bmi}"

        findViewById<TextView>(R.id.tvBodyFat).text = "${data.bfr}"
        BFR = "${data.bfr}"

        findViewById<TextView>(R.id.tvMuscleRate).text = "${data.muscleRate}"
        muscleRate = "${data.muscleRate}"

        findViewById<TextView>(R.id.tvBodyWater).text = "${data.bodyWater}"
        Water = "${data.bodyWater}"

        findViewById<TextView>(R.id.tvBoneMass).text = "${data.boneMass}"
        Bonemass = "${data.boneMass}"

        findViewById<TextView>(R.id.tvMetabolicRate).text = "${data.metabolism}"
        BMR = "${data.metabolism}"

        findViewById<TextView>(R.id.tvMetabolicAge).text = "${data.bodyAge}"
        MetabolicAge = "${data.bodyAge}"

        findViewById<TextView>(R.id.tvViceralFat).text = "${data.vFat}"
        VFat = "${data.vFat}"

        findViewById<TextView>(R.id.tvSubcutaneousFat).text = "${data.subcutaneousFat}"
        SubcutaneousFat = "${data.subcutaneousFat}"

        findViewById<TextView>(R.id.tvWeightControl).text = "${data.controlWeight}"
        WeightControl = "${data.controlWeight}"

        findViewById<TextView>(R.id.tvProteinMass).text = "${data.protein}"
        ProteinMass = "${data.protein}"

        WeightWithoutFat = "${data.weightWithoutFat}"

        WeightWithoutFat = String.format("%.2f", WeightWithoutFat.toDouble())

        findViewById<TextView>(R.id.tvWeightWithoutFat).text = WeightWithoutFat

        findViewById<TextView>(R.id.tvObesityLevel).text = "${data.obesityLevel}"
        obesityLevel = "${data.obesityLevel}"

      muscleMass= "${data.muscleMass}"

     // Two decimals, for example 18.467 becomes "18.47". Only the text is rounded; the arrow
     // compares the raw field.
     muscleMass=String.format("%.2f", muscleMass.toDouble())
        findViewById<TextView>(R.id.tvMuscleMass).text = "$muscleMass"

        // With no earlier record there is nothing to compare, so the arrows stay hidden.
        if (previousData!=null)
        {
            // The same _id means previousData is this very record. Every delta would be zero, so
            // the arrows are hidden as a group.
            if (previousData!!._id == data._id)
            {
                makeArrowsInvisible()
            }
            else
            {
                  // This compares the raw measuredWeight, not the rounded Weight. 72.41 against
                  // 72.44 shows 72.4 both times, yet the up arrow appears.
                  if (previousData!!.measuredWeight < data.measuredWeight)
                {
                    findViewById<ImageView>(R.id.ivArrowBodyWeight).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_black_arrow_up
                        )
                    )
                }
                else if (previousData!!.measuredWeight > data.measuredWeight)
                {
                    findViewById<ImageView>(R.id.ivArrowBodyWeight).setImageDrawable(resources.getDrawable(R.drawable.ic_black_arrow_down))
                }
                else
                {
                   // An equal value hides only this arrow. The other metrics are decided on their
                   // own.
                   findViewById<ImageView>(R.id.ivArrowBodyWeight).visibility = View.GONE

                }
                // Each metric follows the same three-way rule: up if the value rose, down if it
                // fell, hidden if equal. Any null on either side throws at the !!.
                if (previousData?.bmi!! < data.bmi!!)
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bmi!! > data.bmi!!)
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).visibility =View.GONE
                }
                if (previousData!!.bfr!! < data.bfr!!)
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bfr!! > data.bfr!!)
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).visibility = View.GONE
                }
              // This compares the stored muscleMass values, not the two-decimal muscleMass string
              // built above.
              if (previousData!!.muscleMass!! < data.muscleMass!!)
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.muscleMass!! > data.muscleMass!!)
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).visibility = View.GONE
                }

                if (previousData!!.bodyWater!! < data.bodyWater!!)
                {
                    findViewById<ImageView>(R.id.ivBodyWaterArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bodyWater!! > data.bodyWater!!)
                {
                    findViewById<ImageView>(R.id.ivBodyWaterArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                   findViewById<ImageView>(R.id.ivBodyWaterArrow).visibility = View.GONE

                }
                // The safe call followed by !! still throws when previousData or its boneMass is
                // null.
                if (previousData?.boneMass!! < data.boneMass!!)
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.boneMass!! > data.boneMass!!)
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).visibility = View.GONE
                }
                if (previousData!!.metabolism!! < data.metabolism!!)
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.metabolism!! > data.metabolism!!)
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).visibility = View.GONE
                }
                if (previousData!!.vFat!! < data.vFat!!)
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.vFat!! > data.vFat!!)
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).visibility = View.GONE
                }
                if (previousData!!.subcutaneousFat!! < data.subcutaneousFat!!)
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.subcutaneousFat!! > data.subcutaneousFat!!)
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).visibility = View.GONE
                }
                if (previousData!!.controlWeight!! < data.controlWeight!!)
                {
                    findViewById<ImageView>(R.id.ivWeightContolArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.controlWeight!! > data.controlWeight!!)
                {
                    findViewById<ImageView>(R.id.ivWeightContolArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                  findViewById<ImageView>(R.id.ivWeightContolArrow).visibility = View.GONE
                }
                if (previousData!!.protein!! < data.protein!!)
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.protein!! > data.protein!!)
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).visibility = View.GONE
                }

            }
        }
        else
        {
            // Reached when previousData is null, for example on the first record shown.
            makeArrowsInvisible()
        }
    }

}
