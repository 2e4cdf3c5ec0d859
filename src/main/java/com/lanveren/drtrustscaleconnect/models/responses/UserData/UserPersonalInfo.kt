/*
 * Holds nullable profile details; height and weight are strings, each with a separate unit string.
 */
package com.lanveren.drtrustscaleconnect.models.responses.UserData

import java.io.Serializable

/**
 * Java serialization fails unless familyGroup, typed Any, holds a serializable value.
 */
data class UserPersonalInfo(
    var active: Boolean?,
    var dateOfBirth: String?,
    var familyGroup: Any?,
    var firstName: String?,
    var gender: String?,
    var groupId: String?,
    var lastName: String?,
    var profilePicUrl: String?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
) : Serializable
