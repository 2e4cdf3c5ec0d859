/*
 * A Realm transaction that records one body-composition reading. It creates a fat_scale_data row
 * keyed by uniqueId and fills it from the activity's latest weight and its fatData analysis. It
 * then hands the managed object back through mtFatScaleData so the caller can read it after the
 * transaction. It must run only once the selected user, the user's groupId, fatData and
 * weightWithoutFat are set, because these are force-unwrapped. A null throws inside execute, which
 * cancels the transaction.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import io.realm.Realm
import java.util.Date
import kotlin.jvm.internal.Ref

class FatScaleDataTransaction(
    private val outer: SmartScalePairMeasureActivityOnCreate5,
    private val uniqueId: String,
    private val dateTimestamp: Long,
    private val mtFatScaleData: Ref.ObjectRef<fat_scale_data>

) : Realm.Transaction {
    override fun execute(transactionRealm: Realm) {
        var mt_data = fat_scale_data();
        // createObject returns the managed row with uniqueId as its primary key, so an id that
        // already exists makes Realm throw.
        mt_data  = transactionRealm.createObject(fat_scale_data::class.java, uniqueId)
        mt_data.createdAt = Date(dateTimestamp)
        mt_data.userId = outer.activity.selectUserId!!
        mt_data.groupId = outer.activity.userData.data!!.userPersonalInfo!!.groupId!!
        mt_data.measuredWeight = outer.activity.weight.toDouble()
        mt_data.bmi = outer.activity.fatData!!.bmi.toDouble()
        mt_data.bfr = outer.activity.fatData!!.bfr
        mt_data.muscleMass = outer.activity.fatData!!.rom
        mt_data.bodyWater = outer.activity.fatData!!.vwc
        mt_data.boneMass = outer.activity.fatData!!.bm
        mt_data.metabolism = outer.activity.fatData!!.bmr
        mt_data.bodyAge = outer.activity.fatData!!.bodyAge
        mt_data.vFat = outer.activity.fatData!!.uvi.toDouble()
        mt_data.subcutaneousFat = outer.activity.fatData!!.sfr
        mt_data.controlWeight = outer.activity.weightControl
        // Protein alone is read with safe calls, so a null pp is stored as null.
        mt_data.protein = outer.activity.fatData?.pp?.toDouble()
        mt_data.weightWithoutFat = outer.activity.weightWithoutFat!!
        mt_data.obesityLevel = outer.activity.obesityLevel.toString()
        mt_data.muscleRate = outer.activity.muscleRate1
        mt_data.bodyFatPercentage = outer.activity.fatData!!.bfr
        // Returns the managed object through the caller's Ref, since execute itself returns
        // nothing.
        mtFatScaleData.element = mt_data;
    }
}
