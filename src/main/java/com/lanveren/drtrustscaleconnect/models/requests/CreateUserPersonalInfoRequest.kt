/*
 * Carries a user's personal profile values for a request; every field is a nullable var, so each
 * may be left unset or reassigned.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class CreateUserPersonalInfoRequest(
    var active:Boolean?,
    var dateOfBirth:String?,
    var firstName:String?,
    var gender:String?,
    var lastName:String?,
    var userHeight:String?,
    var userHeightUnit:String?,
    var userId:String?,
    var userWeight:String?,
    var userWeightUnit:String?,
)
