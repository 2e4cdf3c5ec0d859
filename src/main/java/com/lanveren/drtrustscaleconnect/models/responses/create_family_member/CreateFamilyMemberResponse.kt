/*
 * Holds profile fields, keeping height and weight as strings beside separate unit strings; every
 * field is nullable and mutable, and countryCode and emailId are typed Any?.
 */
package com.lanveren.drtrustscaleconnect.models.responses.create_family_member

data class CreateFamilyMemberResponse(
    var active: Boolean?,
    var countryCode: Any?,
    var dateOfBirth: String?,
    var emailId: Any?,
    var firstName: String?,
    var gender: String?,
    var lastName: String?,
    var mobileNumber: String?,
    var primaryUserId: String?,
    var profilePicUrl: String?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
)
