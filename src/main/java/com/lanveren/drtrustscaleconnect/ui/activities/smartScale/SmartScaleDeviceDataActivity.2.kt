package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView
import com.lanveren.drtrustscaleconnect.adapters.SmartScaleRangePagerAdapter
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import java.util.Calendar

/**
 * Shows the smart-scale readings as a ViewPager of cards. Each card carries the value, a status
 * chosen from fixed ranges, the range texts and a note. The matching summary box is highlighted as
 * pages change.
 */
class SmartScaleDeviceDataActivity : AppCompatActivity() {
    private var adapterViewPager: SmartScaleRangePagerAdapter? = null
    private val TAG = "SmartScaleDeviceDataActivity"

    /**
     * Passed to the pager adapter. Its length, not the number of cards built, decides which page
     * hides the right arrow.
     */
    var arrList: List<String> = ArrayList()

    /**
     * Scale values are stored as text and parsed with toFloat only when classified. Each must be
     * numeric text or null.
     */
    private var StandardWeight: String? = null
    private var Weight: String? = null
    private var WeightUnit: String? = null
    private var WeightWithoutFat: String? = null
    private var obesityLevel: String? = null

    private var userData: PrimaryUserData? = null

    private var Gender: String? = null
    private var Bonemass: String? = null
    private var BMR: String? = null
    private var MetabolicAge: String? = null
    private var VFat: String? = null
    private var SubcutaneousFat: String? = null

    private var muscleRate: String? = null

    private var muscleMass: String? = null
    private var Water: String? = null
    private var BMI: String? = null
    private var BFR: String? = null
    private var ProteinMass: String? = null
    var age: String? = null
    /**
     * A whole-number weight used to pick the weight band and the bone-mass band. Its initial 0
     * counts as below any positive start.
     */
    private var weightMeter = 0

    // Builds the measurement cards from the stored user and scale values,
    // hands them to the pager, and highlights the card that is currently shown.
    private fun setListData() {

        val c: Calendar = Calendar.getInstance()

        try {
            // The !! chain throws NullPointerException when the user or any nested field is null.
            // That and any parse failure are caught below, leaving age at its previous value,
            // which is null until first set.
            val day_month_year = ConvertUtils.getDateFromString(
                userData!!.data!!.userPersonalInfo!!.dateOfBirth!!,
                "dd/MM/yyyy"
            )
            c.time = day_month_year
            // Calendar.MONTH is zero-based (January is 0), and that value is passed on unchanged.
            age = ConvertUtils.getAge(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE)
            ).toString()

        } catch (e: Exception) {
            // A failure is only logged and the cards below are still built; none of them reads
            // age.
            Log.d(TAG, "initUser: " + e)

        }

        Log.d(TAG, "setListData: age is $age")
        // Cards are appended in one fixed order, and the page-index mapping in onPageSelected
        // relies on that order. A card whose value is null is left out rather than added empty.
        val lst = ArrayList<MyExpandedView>()


        //Weight
        if(StandardWeight!=null) {
            // StandardWeight must hold numeric text. Anything else makes toFloat throw
            // NumberFormatException, and nothing in this method catches it.
            val standardWeightFloat = StandardWeight!!.toFloat()
            // Despite its name this is a Float, so every bound below is a Float.
            val standardWeightDouble = standardWeightFloat
            // For example, StandardWeight "60" gives start 54.00, mid 66.00 and maxWeight 72.00.
            // Below 54 is Thin, 54 to below 66 Normal, 66 to below 72 OWT, and 72 or more Fat.
            val start = standardWeightDouble - (standardWeightDouble * 10 / 100)
            val mid = standardWeightDouble + (standardWeightDouble * 10 / 100)
            val maxWeight = standardWeightDouble + (standardWeightDouble * 20 / 100)
            // With StandardWeight set but Weight null, no weight card is added.
            if(Weight!=null){
                // Classify weightMeter against ranges around the standard weight
                if (weightMeter < start) {
                    val thin = "$Weight$WeightUnit"
                    val healthy = "%.2f".format(start) + WeightUnit
                    val high = "%.2f".format(mid) + WeightUnit
                    val obese = "%.2f".format(maxWeight) + WeightUnit
                    val lowStatus = "Low"
                    val highStatus = "High"
                    val note =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            thin,
                            "Thin",
                            healthy,
                            high,
                            obese,
                            lowStatus,
                            "Healthy",
                            highStatus,
                            "Obese",
                            note
                        )
                    )
                } else if (weightMeter >= start && weightMeter < mid) {
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Normal",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else if (weightMeter >= mid && weightMeter < maxWeight) {
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "OWT",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else if (weightMeter >= maxWeight) {
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Fat",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else {
                    // Reached only when start is NaN (StandardWeight "NaN"), because every
                    // comparison above is then false.
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Normal",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                }
            }



        }


        //BMI
        if(BMI!=null) {
            // BMI below 18.5 is Thin, 18.5 to below 24 Normal, 24 to below 28 OWT, and 28 or more
            // Fat. Non-numeric text throws NumberFormatException here.
            if (BMI?.toFloat()!! < 18.5) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Thin",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 18.50 && BMI!!.toFloat() < 24.00) {

                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Normal",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 24.00 && BMI!!.toFloat() < 28.00) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "OWT",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 28.00) {

                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Fat",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else {


                // Reached only for a NaN BMI, since each finite value matches one branch above.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Normal",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )

            }

        }



         //bodyfat
            if(BFR!=null) {
                // BFR below 11 is Low, 11 to below 22 Normal, 22 to below 27 High, and 27 or more
                // Higher. Unlike the BMI texts, these threshold texts carry " %" in the string
                // itself.
                if (BFR!!.toFloat() < 11.00 ) {


                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Low",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 11.00 && BFR!!.toFloat() < 22.00) {

                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Normal",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 22.00 && BFR!!.toFloat() < 27.00) {


                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "High",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 27.00) {

                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Higher",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else {


                    // Reached only for a NaN BFR.
                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Normal",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )

                }
            }

             // Gender is nullable, and this is Kotlin's null-safe String?.equals. A null Gender
             // raises nothing: it compares false and takes the non-male ranges, as does any value
             // other than "male" in any letter case.
             if(Gender.equals("Male", ignoreCase = true)){
                if(muscleMass!=null) {
                    // For male users, muscle below 40 is Insufficient, 40 to below 60 Normal, and
                    // 60 or more Excellent. Only two thresholds are shown, so the third range text
                    // is empty.
                    if (muscleMass?.toFloat()!! < 40.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Insufficient",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 40.00 && muscleMass!!.toFloat() < 60.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 40.05 && muscleMass!!.toFloat() < 60.05) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 60.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )

                    }
                }






                if (Water != null) {
                if(Water!!.toFloat() <55){
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Insufficient",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )
                      }

                      else if(Water!!.toFloat()>=55.60 && Water!!.toFloat() < 65.00){
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )
                      }
                      else if(Water!!.toFloat()>=55.80 && Water!!.toFloat() < 65.80){
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )

                      }

                      else if(Water!!.toFloat()>=65.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    }
                    else {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                   }
                }


            }else{
                if (muscleMass != null) {
                    // For non-male users, muscle below 30 is Insufficient, 30 to below 50 Normal,
                    // and 50 or more Excellent.
                    if (muscleMass?.toFloat()!! < 30.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Insufficient",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 30.00 && muscleMass!!.toFloat() < 50.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 30.05 && muscleMass!!.toFloat() < 50.05) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 50.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Healthy",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )

                    }
                }



                if (Water != null) {
                    // For non-male users, water below 45 is Insufficient, 45 to below 60 Normal,
                    // and 60 or more Excellent.
                    if (Water?.toFloat()!! < 45.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Insufficient",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 45.00 && Water!!.toFloat() < 60.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 45.80 && Water!!.toFloat() < 60.80) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 60.00) {

                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Healthy",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )

                    }
                }


            }



            // bone mass ranges depend on gender and body weight; pound values are the kg values converted
            if(Gender.equals("Male", ignoreCase = true)){
               // The band is picked from weightMeter alone, whatever WeightUnit says. The male
               // bands are below 60, 60 up to below 75, and 75 or more.
               if(weightMeter < 60){
                   if(Bonemass!=null){
                       val float:Float
                       val start:Float
                       val mid:Float
                       // Only the exact string " lb", with its leading space, selects pound
                       // bounds. Any other unit, null included, keeps the kg bounds. WeightUnit is
                       // appended straight after each number, which is why it carries its own
                       // space.
                       if(WeightUnit == " lb"){
                           // Bounds convert at 2.20462 lb per kg. For example, 2.4 kg gives 5.29
                           // lb and 2.6 kg gives 5.73 lb once formatted.
                           start=(2.4*2.20462).toFloat()
                           mid=(2.6*2.20462).toFloat()
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=2.4f
                           mid=2.6f
                           float=Bonemass!!.toFloat()*1
                       }
                       // This overwrites the Bonemass field with the converted two-decimal text.
                       // From here on the field holds the display value, in pounds when the unit
                       // is " lb", not the raw reading. "%.2f" formats with the default locale, so
                       // the decimal separator follows the device setting.
                       Bonemass= "%.2f".format(float)

                       // A NaN reading fails every comparison here and falls to the final else,
                       // which shows "Ideal".
                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }else if(weightMeter >= 60 && weightMeter < 75){
                   if(Bonemass!=null){
                       val float:Float
                       val start:Float
                       val mid:Float
                       if(WeightUnit == " lb"){
                           // Here 2.8 kg gives 6.17 lb and 3.0 kg gives 6.61 lb once formatted.
                           start=(2.8*2.20462).toFloat()
                           mid=(3.0*2.20462).toFloat()
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=2.8f
                           mid=3.0f
                           float=Bonemass!!.toFloat()*1
                       }
                       Bonemass= "%.2f".format(float)

                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }else{
                   if(Bonemass!=null){
                       val float:Float
                       val start:Float
                       val mid:Float
                       if(WeightUnit == " lb"){
                           // For 75 kg and above, 3.1 kg gives 6.83 lb and 3.3 kg gives 7.28 lb.
                           start=(3.1*2.20462).toFloat()
                           mid=(3.3*2.20462).toFloat()
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=3.1f
                           mid=3.3f
                           float=Bonemass!!.toFloat()*1
                       }
                       Bonemass= "%.2f".format(float)

                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }

            }else{
                 // The non-male bands are below 45, 45 up to below 60, and 60 or more, again
                 // chosen from weightMeter regardless of unit.
                 if(weightMeter<45){
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // Here 1.7 kg gives 3.75 lb and 1.9 kg gives 4.19 lb.
                             start=(1.7*2.20462).toFloat()
                             mid=(1.9*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=1.7f
                             mid=1.9f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(float)

                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 }else if(weightMeter>=45 && weightMeter < 60){
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // Here 2.1 kg gives 4.63 lb and 2.3 kg gives 5.07 lb.
                             start=(2.1*2.20462).toFloat()
                             mid=(2.3*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=2.1f
                             mid=2.3f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(float)

                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 } else{
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // This top non-male band uses the same 2.4 and 2.6 kg bounds as the
                             // lightest male band: 5.29 and 5.73 lb.
                             start=(2.4*2.20462).toFloat()
                             mid=(2.6*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=2.4f
                             mid=2.6f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(float)

                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 }


            }



            //bmr
        if(BMR!=null) {
            // There is a single cut-off: below 1472.50 is Low and 1472.50 or more Excellent. The
            // 1627.50 text is only shown and never compared. The final else is reached only for
            // NaN.
            if (BMR!!.toFloat() < 1472.50) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Low",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            } else if (BMR!!.toFloat() >= 1472.50) {

                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Excellent",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            } else {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Low",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            }

        }




        //age
        if(MetabolicAge!=null) {
            // There are no thresholds here. The status is always "Normal" and all three range
            // texts are empty.
            lst.add(
                MyExpandedView(
                    R.drawable.img_show_metaage,
                    "Metabolic Age",
                    MetabolicAge.toString(),
                    "Normal",
                    "",
                    "",
                    "",
                    "Low",
                    "Healthy",
                    "High",
                    "Obese",
                    "Metabollic age is based on basal metabolic rate, \ncomprehensively caluculated from weight, height, fat and muscle. it is a reference to evaluate if you are actually older or younger than your metabollic age."
                )
            )
        }



        //vfat
        if (VFat!=null) {
            // V-Fat below 9 is Normal, 9 to below 14 Alert, and 14 or more Danger. "30.00 %"
            // appears only as display text.
            if (VFat!!.toFloat() < 9.00) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Normal",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else if (VFat!!.toFloat() >= 9.00 && VFat!!.toFloat() < 14.00) {

                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Alert",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else if (VFat!!.toFloat() >= 14.00) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Danger",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Normal",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            }


        }

        //sfat

        if(SubcutaneousFat!=null){

            // This card is added whenever the value is non-null. Its status is always "Normal"
            // with the V-Fat range texts, and the value itself is never compared.
            lst.add(
                MyExpandedView(
                    R.drawable.img_show_subfat,
                    "Subcataneous Fat",
                    "$SubcutaneousFat %",
                    "Normal",
                    "9.00 %",
                    "14.00 %",
                    "30.00 %",
                    "Low",
                    "Healthy",
                    "High",
                    "Obese",
                    "Subcutaneous adipose tissue (fat) lies between the dermis layer (skin)" +
                            "and fascia layer (connective tissue). It is the fat visible just unde " +
                            "the skin. Subcutaneous fat is normally harmless and may even protect against some disease."
                )
            )
        }


        //protein

        if (Gender.equals("Male", ignoreCase = true)) {
            if (ProteinMass != null) {
                val float:Float
                val start:Float
                val mid:Float
                // For male users, 16 kg gives 35.27 lb and 18 kg gives 39.68 lb.
                if(WeightUnit == " lb"){
                    start=(16*2.20462).toFloat()
                    mid=(18*2.20462).toFloat()
                    float=(ProteinMass!!.toFloat()*2.20462).toFloat()
                }else{
                    start=16f
                    mid=18f
                    float=ProteinMass!!.toFloat()*1
                }
                // As with Bonemass, the ProteinMass field is replaced by the converted two-decimal
                // text and no longer holds the raw reading.
                ProteinMass= "%.2f".format(float)

                if (float < start) {
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Insufficient",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                } else if (float >= start && float <= mid) {

                    // This test uses <=, so a value exactly at mid counts as Ideal. The >= mid
                    // branch below takes only values above mid. Bone mass, by contrast, uses <
                    // mid.
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )


                } else if (float >= mid) {


                                lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Excellent",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )
                                )

                } else {

                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                }
            }
        } else {

            if(ProteinMass!=null){
                val float:Float
                val start:Float
                val mid:Float
                // For non-male users, 14 kg gives 30.86 lb and 16 kg gives 35.27 lb.
                if(WeightUnit == " lb"){
                    start=(14*2.20462).toFloat()
                    mid=(16*2.20462).toFloat()
                    float=(ProteinMass!!.toFloat()*2.20462).toFloat()
                }else{
                    start=14f
                    mid=16f
                    float=ProteinMass!!.toFloat()*1
                }
                ProteinMass= "%.2f".format(float)

                if (float < start) {
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Insufficient",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                } else if (float >= start && float <= mid) {

                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )


                } else if (float >= mid) {


                                lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Excellent",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )
                                )

                } else {

                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                }
            }

        }


        //muscle rate

        lst.add(
            MyExpandedView(
                R.drawable.ic_show_musclerate,
                "Muscle Mass",
                "$muscleRate$WeightUnit",
                "Ideal",
                "",
                "",
                "",
                "Low",
                "Ideal",
                "Excellent",
                "Obese",
                "The proportion value is calculated from \nmuscles of human body. It indicates your physical health and strength."
            )
        )


        // This and the next card are added unconditionally. A null WeightWithoutFat or WeightUnit
        // appears as the literal text "null" through the string template. The status and the
        // 10/20/30 texts are fixed and the value is never compared.
        lst.add(
            MyExpandedView(
                R.drawable.ic_show_weight_without_fat,
                "Weight Without Fat",
                "$WeightWithoutFat$WeightUnit",
                "no status",
                "10.00",
                "20.00",
                "30.00",
                "Low",
                "Healthy",
                "High",
                "Obese",
                "Your weight deducting your body fat"
            )
        )

        // obesityLevel is passed as both the value and the status, so the status shown is whatever
        // text the field holds.
        lst.add(
            MyExpandedView(
                R.drawable.ic_show_obesity_level,
                "Obesity Level",
                obesityLevel,
                obesityLevel,
                "", "", "",
                "Low",
                "Healthy",
                "High",
                "Obese",
                "Obesity level indicates the difference of actual \nweight and standard weight. It is index of fat disease."
            )
        )



        Log.d(TAG, "setListData: sizw ${lst.size}")
        // The adapter receives arrList and lst separately, and their lengths are not checked
        // against each other here. A new adapter is built on every call.
        adapterViewPager = SmartScaleRangePagerAdapter(
            supportFragmentManager,
            arrList,
            lst
        )


        // The view must exist in the content view already set. Otherwise findViewById returns null
        // and the assignment to a non-null ViewPager throws.
        val pager: ViewPager = findViewById(R.id.vpSmartScaleData)

        pager.adapter = adapterViewPager


        val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                idx: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Log.d(TAG, "onPageScrolled: $idx")
            }

            override fun onPageSelected(idx: Int) {
                Log.d(TAG, "onPageSelected: $idx")

                greyAllUi()

                selectPosition = idx
                // The first page hides only the left arrow and the last page, by arrList's size,
                // hides only the right. In those two cases the other arrow keeps whatever
                // visibility it had.
                if (selectPosition == 0) {
                    findViewById<ImageView>(R.id.imgLeft).visibility =
                        View.GONE
                } else if (selectPosition == arrList.size - 1) {
                    findViewById<ImageView>(R.id.imgRight).visibility =
                        View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgLeft).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.imgRight).visibility =
                        View.VISIBLE

                }


                // Page indexes map to a fixed card order: weight, BMI, BFR, muscle, water, bone,
                // BMR, metabolic age, V-Fat, subcutaneous fat, protein, muscle mass, weight
                // without fat, obesity level. That order matches lst only when every optional card
                // was added. A card skipped for a null value moves every later page down by one,
                // so the highlighted box and the page shown drift apart.
                when (idx) {
                    0 -> findViewById<ConstraintLayout>(R.id.clBodyWeight).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    1 -> findViewById<ConstraintLayout>(R.id.clBmi).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    2 -> findViewById<ConstraintLayout>(R.id.clBodyFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    3 -> findViewById<ConstraintLayout>(R.id.clMuscleMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    4 -> findViewById<ConstraintLayout>(R.id.clBodyWater).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    5 -> findViewById<ConstraintLayout>(R.id.clBoneMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    6 -> findViewById<ConstraintLayout>(R.id.clMetabolicRate).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    7 -> findViewById<ConstraintLayout>(R.id.clMetabolicAge).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    8 -> findViewById<ConstraintLayout>(R.id.clViceralFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    9 -> findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    10 -> findViewById<ConstraintLayout>(R.id.clProteinMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    11 -> findViewById<ConstraintLayout>(R.id.clMuscleRate).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    12 -> findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    13 -> findViewById<ConstraintLayout>(R.id.clObesityLevel).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.d(TAG, "onPageScrollStateChanged:  $state")
            }
        }

        // Adding the listener does not fire onPageSelected for the page already shown, so the
        // first page's highlight and arrows are not set here. Each call of setListData attaches
        // one more listener to the same pager.
        pager.addOnPageChangeListener(listener)

    }

}
