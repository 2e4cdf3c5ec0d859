/*
 * Holds a family member's profile as returned by an update, with every property nullable and
 * mutable.
 */
package com.lanveren.drtrustscaleconnect.models.responses.updateFamily

/**
 * Height and weight are strings paired with separate unit fields, and familyGroup, groupId and
 * profilePicUrl stay untyped as Any?.
 */
data class UpdateFamilyResponse(
    var active: Boolean?,
    var dateOfBirth: String?,
    var familyGroup: Any?,
    var firstName: String?,
    var gender: String?,
    var groupId: Any?,
    var lastName: String?,
    var profilePicUrl: Any?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
)
