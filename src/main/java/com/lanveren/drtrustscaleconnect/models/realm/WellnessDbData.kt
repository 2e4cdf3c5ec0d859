/*
 * Holds a user's water and weight goals, their units, current weight and fat goal as one Realm
 * object that is also Java-serializable.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.Serializable

open class WellnessDbData(
    @Required
    var userId: String? = "",
    var waterGoal: Int? = 0,
    var waterUnit: Int? = 0,
    var weightGoal: Float? = 0f,
    var weightUnit: Int? = 0,
    var weightCurrent: Float? = 0f,
    var groupId: String = "",
    var fatGoal: Float? = 0f
):
    RealmObject(),
    Serializable
{
    @PrimaryKey
    var _id:String = ""
    override fun toString(): String {
        return "WellnessDbData(userId=$userId, waterGoal=$waterGoal, waterUnit=$waterUnit, weightGoal=$weightGoal, weightUnit=$weightUnit, weightCurrent=$weightCurrent, fatGoal=$fatGoal, _id=$_id)"
    }


}
