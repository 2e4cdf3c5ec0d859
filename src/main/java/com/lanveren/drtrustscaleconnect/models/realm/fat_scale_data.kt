package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.Date

/**
 * Realm model for one scale reading. It stays open so Realm can subclass it. Every constructor
 * parameter has a default, so Kotlin also emits the no-argument constructor that Realm needs to
 * build instances.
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
     * Realm keeps primary keys unique, so inserting a second object with the same _id fails
     * instead of adding a new row.
     */
    @PrimaryKey
    private var _id : String ?= null
    /**
     * These fields have the same names as the constructor parameters, but the parameters are not
     * properties. The values reach the fields only through the init block below.
     */
    private var userId: String ?= null
    private var groupId: String ?= null
    private var measuredWeight: Double = 0.0
    private var viewType: Long? = 0
    private var isManual: Boolean? = false
    private var createdAt: Date? = null
    private var bmi: Double? = 0.0
    private var bfr: Double? = 0.0
    private var muscleMass: Double? = 0.0
    private var bodyWater: Double? = 0.0
    private var boneMass: Double? = 0.0
    private var metabolism: Double? = 0.0
    private var subcutaneousFat: Double? = 0.0
    private var vFat: Double? = 0.0
    private var bodyAge: Int? = 0
    private var controlWeight: Double? = 0.0
    private var protein: Double? = 0.0
    private var weightWithoutFat: Double? = 0.0
    private var obesityLevel: String? = ""
    private var muscleRate: Double? = 0.0
    private var bodyFatPercentage: Double? = 0.0

    /**
     * Field initializers run first, in declaration order, and this block then replaces them. For
     * example, a call with bmi = null stores null here, not the 0.0 declared on the field.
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
        // Every new instance starts with the same empty primary key. Call set_id with a distinct
        // value before saving, or the second record saved will clash with the first.
        this._id=""
    }

    fun getUserId(): String? {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getGroupId(): String? {
        return groupId
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    fun getMeasuredWeight(): Double {
        return measuredWeight
    }

    fun setMeasuredWeight(measuredWeight: Double) {
        this.measuredWeight = measuredWeight
    }

    fun getViewType(): Long? {
        return viewType
    }

    fun setViewType(viewType: Long?) {
        this.viewType = viewType
    }

    fun isManual(): Boolean? {
        return isManual
    }

    fun setManual(manual: Boolean?) {
        isManual = manual
    }

    fun getCreatedAt(): Date? {
        return createdAt
    }

    fun setCreatedAt(createdAt: Date?) {
        this.createdAt = createdAt
    }

    fun getBmi(): Double? {
        return bmi
    }

    fun setBmi(bmi: Double?) {
        this.bmi = bmi
    }

    fun getBfr(): Double? {
        return bfr
    }

    fun setBfr(bfr: Double?) {
        this.bfr = bfr
    }

    fun getMuscleMass(): Double? {
        return muscleMass
    }

    fun setMuscleMass(muscleMass: Double?) {
        this.muscleMass = muscleMass
    }

    fun getBodyWater(): Double? {
        return bodyWater
    }

    fun setBodyWater(bodyWater: Double?) {
        this.bodyWater = bodyWater
    }

    fun getBoneMass(): Double? {
        return boneMass
    }

    fun setBoneMass(boneMass: Double?) {
        this.boneMass = boneMass
    }

    fun getMetabolism(): Double? {
        return metabolism
    }

    fun setMetabolism(metabolism: Double?) {
        this.metabolism = metabolism
    }

    fun getSubcutaneousFat(): Double? {
        return subcutaneousFat
    }

    fun setSubcutaneousFat(subcutaneousFat: Double?) {
        this.subcutaneousFat = subcutaneousFat
    }

    fun getVFat(): Double? {
        return vFat
    }

    fun setVFat(vFat: Double?) {
        this.vFat = vFat
    }

    fun getBodyAge(): Int? {
        return bodyAge
    }

    fun setBodyAge(bodyAge: Int?) {
        this.bodyAge = bodyAge
    }

    fun getControlWeight(): Double? {
        return controlWeight
    }

    fun setControlWeight(controlWeight: Double?) {
        this.controlWeight = controlWeight
    }

    fun getProtein(): Double? {
        return protein
    }

    fun setProtein(protein: Double?) {
        this.protein = protein
    }

    fun getWeightWithoutFat(): Double? {
        return weightWithoutFat
    }

    fun setWeightWithoutFat(weightWithoutFat: Double?) {
        this.weightWithoutFat = weightWithoutFat
    }

    fun getObesityLevel(): String? {
        return obesityLevel
    }

    fun setObesityLevel(obesityLevel: String?) {
        this.obesityLevel = obesityLevel
    }

    fun getMuscleRate(): Double? {
        return muscleRate
    }

    fun setMuscleRate(muscleRate: Double?) {
        this.muscleRate = muscleRate
    }

    fun getBodyFatPercentage(): Double? {
        return bodyFatPercentage
    }

    fun setBodyFatPercentage(bodyFatPercentage: Double?) {
        this.bodyFatPercentage = bodyFatPercentage
    }

    fun get_id(): String? {
        return _id
    }

    /**
     * Set this before the object is first stored in Realm. Realm does not allow a managed object's
     * primary key to be changed afterwards.
     */
    fun set_id(_id: String) {
        this._id = _id
    }

}
