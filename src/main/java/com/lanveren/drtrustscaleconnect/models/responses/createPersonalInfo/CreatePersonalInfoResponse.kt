/*
 * Holds a profile record in fifteen nullable, mutable properties.
 */
package com.lanveren.drtrustscaleconnect.models.responses.createPersonalInfo

/**
 * Height and weight are strings paired with unit strings; email, mobile and picture fields are
 * typed Any?.
 */
data class CreatePersonalInfoResponse(
    var active: Boolean?,
    var dateOfBirth: String?,
    var emailId: Any?,
    var firstName: String?,
    var gender: String?,
    var groupId: String?,
    var lastName: String?,
    var mobileNumber: Any?,
    var profilePicName: Any?,
    var profilePicUrl: Any?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
)
