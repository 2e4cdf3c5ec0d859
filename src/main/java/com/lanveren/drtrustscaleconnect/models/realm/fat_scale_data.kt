/*
 * Holds one scale reading, a weight plus body-composition figures tied to a user and group, as a
 * Realm-stored and Serializable object. Constructor arguments only feed the init block, which
 * copies them into the mutable properties that Realm persists.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.Date

/**
 * Realm subclasses model classes, so the class stays open; because every constructor parameter has
 * a default, Kotlin also emits the no-argument constructor Realm calls.
 */
open class fat_scale_data(
    userId: String = "",
    groupId: String = "",
    measuredWeight: Double = 0.0,
    viewType: Long? = 0,
    isManual: Boolean? = false,
    createdAt: Date? = null,
    bmi: Double? = 0.0,
    bfr: Double? = 0.0,
    muscleMass: Double? = 0.0,
    bodyWater: Double? = 0.0,
    boneMass: Double? = 0.0,
    metabolism: Double? = 0.0,
    subcutaneousFat: Double? = 0.0,
    vFat: Double? = 0.0,
    bodyAge: Int? = 0,
    controlWeight: Double? = 0.0,
    protein: Double? = 0.0,
    weightWithoutFat: Double? = 0.0,
    obesityLevel: String? = "",
    muscleRate: Double? = 0.0,
    bodyFatPercentage: Double? = 0.0
) : RealmObject(), Serializable{

    /**
     * Primary key values must be unique within the table, so each record needs its own _id before
     * it is stored.
     */
    @PrimaryKey
    var _id : String ?= null
    var userId: String ?= null
    var groupId: String ?= null
    var measuredWeight: Double = 0.0
    var viewType: Long? = 0
    var isManual: Boolean? = false
    var createdAt: Date? = null
    var bmi: Double? = 0.0
    var bfr: Double? = 0.0
    var muscleMass: Double? = 0.0
    var bodyWater: Double? = 0.0
    var boneMass: Double? = 0.0
    var metabolism: Double? = 0.0
    var subcutaneousFat: Double? = 0.0
    var vFat: Double? = 0.0
    var bodyAge: Int? = 0
    var controlWeight: Double? = 0.0
    var protein: Double? = 0.0
    var weightWithoutFat: Double? = 0.0
    var obesityLevel: String? = ""
    var muscleRate: Double? = 0.0
    var bodyFatPercentage: Double? = 0.0

    /**
     * Runs after the property initializers above, so the arguments overwrite those defaults; for
     * example, bmi = 22.5 replaces 0.0.
     */
    init {
        this.userId = userId
        this.groupId = groupId
        this.measuredWeight = measuredWeight
        this.viewType = viewType
        this.isManual = isManual
        this.createdAt = createdAt
        this.bmi = bmi
        this.bfr = bfr
        this.muscleMass = muscleMass
        this.bodyWater = bodyWater
        this.boneMass = boneMass
        this.metabolism = metabolism
        this.subcutaneousFat = subcutaneousFat
        this.vFat = vFat
        this.bodyAge = bodyAge
        this.controlWeight = controlWeight
        this.protein = protein
        this.weightWithoutFat = weightWithoutFat
        this.obesityLevel = obesityLevel
        this.muscleRate = muscleRate
        this.bodyFatPercentage = bodyFatPercentage
        // Every new instance starts with an empty _id.
        this._id=""
    }
}
