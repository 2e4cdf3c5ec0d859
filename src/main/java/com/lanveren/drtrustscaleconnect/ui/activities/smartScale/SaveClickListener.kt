/*
 * On click, takes one timestamp and a random id, runs a Realm write with them, then copies the
 * activity's latest body-fat reading into a fat_scale_data object and replaces the activity with
 * SmartScaleDeviceDataActivity. Which extras and result go with that switch depends on the
 * activity's pairFromPage value. All state is read from the held activity, so its realm,
 * selectUserId, weight, fatData and derived fields must be set before the click, or the non-null
 * assertions throw.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import aicare.net.cn.iweightlibrary.entity.BodyFatData
import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.UUID

class SaveClickListener(val activity: SmartScalePairMeasureActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        val calendar = Calendar.getInstance()
        // The same millisecond value goes to the transaction and to createdAt, so both carry one
        // time.
        val currentSystemTime = calendar.timeInMillis
        val uuid = UUID.randomUUID().toString()
        // A fresh, empty object handed to the transaction; the record sent to the next screen is
        // built separately below.
        val smartScaleDataLocal = fat_scale_data()

        val saveTransaction = SaveTransaction(this, uuid, currentSystemTime, smartScaleDataLocal)
        // executeTransaction runs on this thread and returns after the commit, so the write
        // completes before any navigation.
        activity.realm.executeTransaction(saveTransaction)

        // A null pairFromPage takes this path, which sets no activity result and adds no from_page
        // extra.
        if (activity.pairFromPage == null) {
            val data = fat_scale_data().apply {
                createdAt = Date(currentSystemTime)
                userId = activity.selectUserId!!
                measuredWeight = activity.weight
                // fatData!! throws if no reading is present; muscleMass, bodyWater and boneMass
                // come from rom, vwc and bm.
                bmi = activity.fatData!!.bmi
                bfr = activity.fatData!!.bfr
                muscleMass = activity.fatData!!.rom
                bodyWater = activity.fatData!!.vwc
                boneMass = activity.fatData!!.bm
                metabolism = activity.fatData!!.bmr
                bodyAge = activity.fatData!!.bodyAge
                vFat = activity.fatData!!.uvi.toDouble()
                subcutaneousFat = activity.fatData!!.sfr
                controlWeight = activity.weightControl
                // The safe calls make protein nullable, though fatData has already passed the
                // assertions above.
                protein = activity.fatData?.pp?.toDouble()
                weightWithoutFat = activity.weightWithoutFat!!
                obesityLevel = activity.obesityLevel.toString()
                muscleRate = activity.muscleRate1
                // bodyFatPercentage repeats bfr, so both fields hold the same number.
                bodyFatPercentage = activity.fatData!!.bfr
            }

            // finish() comes first, yet startActivity still opens the next screen, and back
            // navigation does not return here.
            activity.finish()
            // The same object goes under both smart_scale_data and previous_data, so the next
            // screen receives identical current and previous values.
            activity.startActivity(
                Intent(activity, SmartScaleDeviceDataActivity::class.java)
                    .putExtra("smart_scale_data", data as Serializable)
                    .putExtra("previous_data", data as Serializable)
            )

        } else {
            // Any pairFromPage value other than HOMEPAGE or PAIRING hits the empty else branch:
            // the write has run, but the screen stays open.
            when (activity.pairFromPage) {
                PairFromPage.HOMEPAGE -> {
                    // RESULT_OK is set before finish() so a caller that started this screen for a
                    // result receives success.
                    activity.setResult(Activity.RESULT_OK)

                    // This mapping matches the other two field for field; a change to one must be
                    // made in all three.
                    val data = fat_scale_data().apply {
                        createdAt = Date(currentSystemTime)
                        userId = activity.selectUserId!!
                        measuredWeight = activity.weight
                        bmi = activity.fatData!!.bmi
                        bfr = activity.fatData!!.bfr
                        muscleMass = activity.fatData!!.rom
                        bodyWater = activity.fatData!!.vwc
                        boneMass = activity.fatData!!.bm
                        metabolism = activity.fatData!!.bmr
                        bodyAge = activity.fatData!!.bodyAge
                        vFat = activity.fatData!!.uvi.toDouble()
                        subcutaneousFat = activity.fatData!!.sfr
                        controlWeight = activity.weightControl
                        protein = activity.fatData?.pp?.toDouble()
                        weightWithoutFat = activity.weightWithoutFat!!
                        obesityLevel = activity.obesityLevel.toString()
                        muscleRate = activity.muscleRate1
                        bodyFatPercentage = activity.fatData!!.bfr
                    }

                    activity.finish()
                    activity.startActivity(
                        Intent(activity, SmartScaleDeviceDataActivity::class.java)
                            .putExtra("smart_scale_data", data as Serializable)
                            .putExtra("previous_data", data as Serializable)
                            .putExtra("from_page", activity.pairFromPage as Serializable)
                    )
                }

                // PAIRING navigates like HOMEPAGE but sets no activity result.
                PairFromPage.PAIRING -> {
                    val data = fat_scale_data().apply {
                        createdAt = Date(currentSystemTime)
                        userId = activity.selectUserId!!
                        measuredWeight = activity.weight
                        bmi = activity.fatData!!.bmi
                        bfr = activity.fatData!!.bfr
                        muscleMass = activity.fatData!!.rom
                        bodyWater = activity.fatData!!.vwc
                        boneMass = activity.fatData!!.bm
                        metabolism = activity.fatData!!.bmr
                        bodyAge = activity.fatData!!.bodyAge
                        vFat = activity.fatData!!.uvi.toDouble()
                        subcutaneousFat = activity.fatData!!.sfr
                        controlWeight = activity.weightControl
                        protein = activity.fatData?.pp?.toDouble()
                        weightWithoutFat = activity.weightWithoutFat!!
                        obesityLevel = activity.obesityLevel.toString()
                        muscleRate = activity.muscleRate1
                        bodyFatPercentage = activity.fatData!!.bfr
                    }
                    activity.finish()
                    activity.startActivity(
                        Intent(activity, SmartScaleDeviceDataActivity::class.java)
                            .putExtra("smart_scale_data", data as Serializable)
                            .putExtra("previous_data", data as Serializable)
                            .putExtra("from_page", activity.pairFromPage as Serializable)
                    )
                }

                else -> {
                }
            }
        }
    }
}
