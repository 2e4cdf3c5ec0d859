/*
 * Keeps one water amount with its unit, timestamp, user and group as a Realm object that Java
 * serialization can also carry.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.Serializable
import java.util.Date

open class WaterDbData(
    @Required
    var userId: String? = "",
    var createdAt: Date? = null,
    var waterAmount: Int? = 0,
    var groupId: String = "",
    var waterUnit: Int? = 0,
): RealmObject(), Serializable {
    /**
     * Defaults to empty, so assign a unique id before saving, since Realm rejects duplicate
     * primary keys.
     */
    @PrimaryKey
    var _id: String = ""
    override fun toString(): String {
        return "WaterDbData(userId=$userId, createdAt=$createdAt, waterAmount=$waterAmount, waterUnit=$waterUnit, _id=$_id)"
    }
}
