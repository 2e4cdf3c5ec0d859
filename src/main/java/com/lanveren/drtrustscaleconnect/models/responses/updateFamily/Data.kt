/*
 * Holds a user profile with nullable fields; height and weight are strings with separate unit
 * fields, and birth date is a Long.
 */
package com.lanveren.drtrustscaleconnect.models.responses.updateFamily

data class Data(
    var active: Boolean?,
    var dateOfBirth: Long?,
    var familyGroup: Any?,
    var firstName: String?,
    var gender: String?,
    var lastName: String?,
    var profilePicUrl: String?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
)
